/*
 * Saves the name typed for the video under NAME_ON_VIDEO, then records a video of the preview
 * controller with VideoExporter. The width and height are read from the shared references when
 * save runs. Recording runs on the IO dispatcher, and save suspends until recordVideo returns. The
 * ActionCallback receives the activity, the progress dialog and the output file.
 */
package app.activity

import android.app.ProgressDialog
import app.brush.ActionCallback
import app.export.VideoExporter
import app.ui.ViewBinder
import com.dradenex.ixvetix.activity.PreviewActivity
import kotlin.jvm.internal.Ref
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preview.recordVideo

class VideoNameSaver(
    private val name: String,
    private val activity: PreviewActivity,
    private val widthRef: Ref.IntRef,
    private val heightRef: Ref.IntRef,
    private val flag: Boolean,
    private val file: File,
    private val dialog: ProgressDialog
) {
    suspend fun save() {
        val editor = ViewBinder.preferences()
        editor.putString("NAME_ON_VIDEO", name)
        // apply writes the preference asynchronously, so recording does not wait for the disk.
        editor.apply()
        // The controller must exist, because !! throws otherwise.
        val recorder = VideoExporter(
            activity.resources,
            activity.controller!!,
            widthRef.element,
            heightRef.element,
            flag,
            file,
            ActionCallback(activity, dialog, file, 2)
        )
        // Any exception from recordVideo reaches the caller of save.
        withContext(Dispatchers.IO) { recordVideo(recorder) }
    }
}
