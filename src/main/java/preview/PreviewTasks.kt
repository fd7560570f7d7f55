package preview

import android.app.ProgressDialog
import app.activity.DelayedUnlock
import app.activity.PreviewViewBinder
import app.activity.VideoNameSaver
import app.export.VideoExporter
import com.dradenex.ixvetix.activity.PreviewActivity
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Export button (PreviewClickListener kind 1): saves the name and records the video on IO. */
class ExportVideoTask(
    private val name: String,
    private val activity: PreviewActivity,
    private val widthRef: Ref.IntRef,
    private val heightRef: Ref.IntRef,
    private val flag: Boolean,
    private val file: File,
    private val dialog: ProgressDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VideoNameSaver(name, activity, widthRef, heightRef, flag, file, dialog).save()
    }
}

/** After a format change: the replay, cancelled for the resize, goes on half a second later. */
class PreviewRefreshTask(private val activity: PreviewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DelayedUnlock(activity).unlock()
    }
}

/**
 * Once the user is known (LoadUserCoroutine, on the main thread): the name and avatar not chosen
 * before default to the signed-in user's, and the name field and avatar image show them.
 */
class PreviewMainTask(private val activity: PreviewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.imagePath == null) activity.imagePath = activity.displayName
        if (activity.outputUri == null) activity.outputUri = activity.photoUrl
        PreviewViewBinder(activity).bind()
    }
}

/** Records [exporter]'s animation into its file; returns when the encoder is closed. */
suspend fun CoroutineScope.recordVideo(exporter: VideoExporter) {
    with(exporter) { record() }
}
