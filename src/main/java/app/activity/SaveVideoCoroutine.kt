/*
 * Copies the finished video into the shared DCIM video collection through MediaStoreSaver, then
 * runs VideoToastCoroutine on the main thread once the copy call has returned.
 */
package app.activity

import android.media.MediaFormat
import android.os.Environment
import android.provider.MediaStore
import com.dradenex.ixvetix.activity.ShareVideoActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveVideoCoroutine(activity:ShareVideoActivity) {
    val f = File(activity.videoPath!!.removePrefix("file://"))
    // The name is the current time in milliseconds followed by ".mp4".
    val fileName = (System.currentTimeMillis()).toString() + ".mp4"

    MediaStoreSaver.saveToMediaStore(
        activity,
        f,
        fileName,
        // The file is an MP4 container; MediaStore refuses the codec type video/avc.
        "video/mp4",
        Environment.DIRECTORY_DCIM,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    )

    withContext(Dispatchers.Main) {
        (VideoToastCoroutine(activity, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
}
