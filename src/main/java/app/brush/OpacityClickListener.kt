package app.brush
// pixelart: the three buttons of the placed-object panel (OpacityFragment).

import android.view.View
import com.dradenex.pixelart.activities.canvas.CanvasActivity

/**
 * Kind 0 deletes the placed object, 1 stamps it into the current layer, 2 mirrors it. Either of
 * the first two ends the placing, so the panel goes back to the tool's own panel.
 */
class OpacityClickListener(val fragment: OpacityFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = fragment.requireActivity() as CanvasActivity
        val drawingView = activity.binding.drawingView
        when (kind) {
            0 -> {
                drawingView.dropSelectedObj()
                fragment.viewModel.isLocked.value = false
            }
            1 -> {
                drawingView.placeSelectedObj()
                fragment.viewModel.isLocked.value = false
            }
            else -> drawingView.flipSelectedObj()
        }
    }
}
