package v4

import android.content.Intent
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Export of the pixel artwork to a cross-stitch pattern (started off the main thread by the export
 * dialog once free tries or VIP allow it). The flattened artwork is written to the artwork's
 * final.png and opened as a new work in the stitching screen, which builds the pattern from it
 * (and uses up one free try there). The busy flag is cleared in every case.
 */
class CanvasExportRoutine(val activity: CanvasActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val file = activity.saveArtwork(true)
        withContext(Dispatchers.Main) {
            activity.isBusy = false
            if (file != null) {
                val intent = Intent(activity, KnittingActivity::class.java)
                intent.putExtra("imgPath", file.absolutePath)
                intent.putExtra("new", true)
                activity.startActivity(intent)
            }
        }
    }
}
