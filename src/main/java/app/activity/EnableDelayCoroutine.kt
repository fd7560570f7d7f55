/*
 * Coroutine body that puts the controller on the video preview, enables export, waits one second,
 * then starts the preview sequence.
 */
package app.activity

import com.dradenex.ixvetix.activity.PreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class EnableDelayCoroutine(
    val activity: PreviewActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.videoPreview.drawable = activity.controller
        activity.binding.exportButton.isEnabled = true
        delay(1000L)
        activity.playPreviewSequence()
    }
}
