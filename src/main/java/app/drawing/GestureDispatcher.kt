package app.drawing

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import com.dradenex.pixelart.customviews.drawingview.DrawingView

/**
 * Gesture listener shared by [DrawingView], CustomPalette and GestureCropImageView (kinds 1 and 2
 * are a merged copy of other views' listeners that nothing builds here; disabled).
 *
 * @param target The component instance (DrawingView, CustomPalette or GestureCropImageView)
 * @param type The type code of the target component
 */
class GestureDispatcher(
    val target: Any,
    val type: Int
) : GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // The type code selects the target: 0 DrawingView, 1 CustomPalette, 2
        // GestureCropImageView. A mismatched target throws on cast.
        when (type) {
            0 -> { // DrawingView
                val drawingView = target as DrawingView
                
                // Allow panning if multiple fingers or if selection is being placed (not resized)
                if (e2.pointerCount > 1 || (drawingView.selectionPending && drawingView.selectedObjBitmap == null)) {
                    // Scroll distances point opposite to finger motion, so they are negated before
                    // translating.
                    var dx = -distanceX
                    var dy = -distanceY
                    
                    if (dx != 0.0f || dy != 0.0f) {
                        val matrix = drawingView.viewMatrix
                        matrix.postTranslate(dx, dy)
                        
                        val values = drawingView.matrixValues
                        // matrixValues is a reused buffer that getValues overwrites.
                        matrix.getValues(values)
                        
                        val transX = values[Matrix.MTRANS_X]
                        val transY = values[Matrix.MTRANS_Y]
                        
                        val scale = drawingView.currentScale
                        
                        // The result is added as an extra translation, so 0 means the offset is
                        // already in range.
                        val clampX = DrawingView.clampOffset(
                            transX,
                            drawingView.width.toFloat(),
                            drawingView.canvasWidth * scale
                        )
                        val clampY = DrawingView.clampOffset(
                            transY,
                            drawingView.height.toFloat(),
                            drawingView.canvasHeight * scale
                        )
                        
                        if (clampX != 0.0f || clampY != 0.0f) {
                            matrix.postTranslate(clampX, clampY)
                        }
                    }
                    return true
                }
                return false
            }
/* kind 2: uCrop's GestureCropImageView, not built here
            2 -> { // GestureCropImageView
                (target as GestureCropImageView).postTranslate(-distanceX, -distanceY)
                return true
            }
*/
            else -> {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when (type) {
/* kind 1: CustomPalette, not built here
            1 -> { // CustomPalette
                (target as CustomPalette)
                return false
            }
*/
            else -> {
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (type) {
/* kind 2: uCrop's GestureCropImageView, not built here
            2 -> { // GestureCropImageView
                val cropView = target as GestureCropImageView
                var targetScale = cropView.getDoubleTapTargetScale()
                    
                // The double-tap target is capped at the max scale: target 5 with max 3 zooms to
                // 3.
                targetScale = if (targetScale > cropView.getMaxScale()) {
                    cropView.getMaxScale()
                } else {
                    targetScale
                }
                
                val currentScale = cropView.getCurrentScale()
                // The zoom takes the start scale and the remaining delta, and is centered on the
                // tap. Current 1 and target 3 give delta 2.
                zoomAction = ZoomAction(
                    cropView,
                    currentScale,
                    targetScale - currentScale,
                    e.x,
                    e.y
                )
                // The runnable is kept on the view as the current zoom before it is posted.
                cropView.mZoomImageToPositionRunnable = zoomAction
                cropView.post(zoomAction)
                // The zoom still runs even though the base result is returned.
                return super.onDoubleTap(e)
            }
*/
            else -> {
                return super.onDoubleTap(e)
            }
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (type) {
/* kind 1: CustomPalette, not built here
            1 -> { // CustomPalette
                val customPalette = target as CustomPalette
                val longClickListener = customPalette.longClickListener
                // A long press goes to the palette's listener with its view, and does nothing when
                // no listener is set.
                longClickListener?.onLongClick(customPalette.view)
            }
*/
            else -> {
                super.onLongPress(e)
            }
        }
    }
}
