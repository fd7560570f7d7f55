/*
 * Saves the artwork, refreshes the view model's timestamp, then loads its layers on the main
 * dispatcher.
 */
package app.canvas.tasks

import com.dradenex.pixelart.activities.canvas.CanvasActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initializeCanvas(activity: CanvasActivity) {
    activity.saveArtwork(false)
    activity.viewModel.updateTimestamp()
    withContext(Dispatchers.Main) {
        loadLayers(activity)
    }
}
