/*
 * Receives an image load result and places its bitmap on the drawing view as the selected object,
 * then clears the pending selection and marks a selection active; mode 0 also sets isLocked, and
 * start and error do nothing in any mode.
 */
package app.canvas.layers

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import coil.target.Target

internal class DrawableTarget(
    private val activity: CanvasActivity,
    private val mode: Int
) : Target {

    override fun onStart(drawable: Drawable?) {
        when (mode) {
            else -> {}
        }
    }

    override fun onError(drawable: Drawable?) {
        when (mode) {
            else -> {}
        }
    }

    override fun onSuccess(resource: Drawable) {
        when (mode) {
            0 -> {
                // Assumes a BitmapDrawable, so any other drawable type fails the cast.
                val drawable = resource as BitmapDrawable
                val source = drawable.bitmap
                // The copy keeps the source's config and mutability, and the !! throws if the
                // bitmap reports no config.
                val copy = source.copy(source.config!!, source.isMutable)
                (activity.binding.drawingView as DrawingView).setSelectedObj(copy)
                activity.viewModel.pendingSelection.setValue(null)
                activity.viewModel.selectionActive.setValue(true)
                // The placed-object panel (opacity, place, delete) comes up.
                activity.viewModel.isLocked.setValue(true)
            }
            else -> {
                val drawable = resource as BitmapDrawable
                val source = drawable.bitmap
                val copy = source.copy(source.config!!, source.isMutable)
                (activity.binding.drawingView as DrawingView).setSelectedObj(copy)
                activity.viewModel.pendingSelection.setValue(null)
                activity.viewModel.selectionActive.setValue(true)
            }
        }
    }
}
