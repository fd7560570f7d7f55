package v4

import android.widget.Toast
import app.activity.MediaStoreSaver
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Saves the flattened pixel artwork into the gallery (Pictures) under a new time-stamped name and
 * tells the user once it is there. The busy flag is cleared in every case.
 */
class CanvasSaveRoutine(val activity: CanvasActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val file = activity.saveArtwork(true)
        val uri = if (file != null) MediaStoreSaver.saveImage(activity, "${System.currentTimeMillis()}.png", file) else null
        withContext(Dispatchers.Main) {
            activity.isBusy = false
            if (uri != null) {
                Toast.makeText(activity, 2131952506, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
