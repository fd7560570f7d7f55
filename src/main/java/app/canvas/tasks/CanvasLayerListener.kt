package app.canvas.tasks

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.drawing.LayerChangeListener
import app.model.LayerEditAction
import app.model.Layer
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import java.util.HashSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CanvasLayerListener(private val activity: CanvasActivity) : 
    LayerChangeListener {
    
    private var pendingSave: Job? = null
    
    override fun onLayerBitmapChanged(
        layerIndex: Int,
        bitmap: Bitmap,
        action: LayerEditAction?
    ) {
        val vm = activity.viewModel
        // Defer saving when the same layer was saved less than 500 ms ago
        val shouldUpdate = vm.hoverIndex != layerIndex || 
            (System.currentTimeMillis() - vm.lastUpdateTime) > 500
        
        // A different layer always saves. The same layer again within 500 ms is saved after a
        // 500 ms wait, replacing any such save that is still waiting.
        if (!shouldUpdate) {
            pendingSave?.cancel()
            pendingSave = activity.lifecycleScope.launch(activity.ecd) {
                delay(500)
                withContext(NonCancellable) {
                    saveLayer(activity, bitmap, layerIndex)
                }
            }
            return
        }
        
        // The write runs on activity.ecd, not on the caller's path.
        activity.lifecycleScope.launch(activity.ecd) {
            saveLayer(activity, bitmap, layerIndex)
        }
    }
    
    /**
     * A set keeps no order, so each entry stores "id_position". The selected layer's id is kept to
     * reselect it on the next load.
     */
    override fun onLayersChanged(layerList: List<Layer>) {
        val order = HashSet<String>()
        layerList.forEachIndexed { index, layer ->
            if (layer.selected) {
                activity.viewModel.pendingColorIndex = layer.id
            }
            order.add("${layer.id}_$index")
        }
        
        activity.sharedPreferenceObject.edit().apply {
            putStringSet("layers_" + activity.viewModel.pictureKey, order)
            apply()
        }
    }
}
