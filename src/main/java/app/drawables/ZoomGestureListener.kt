/*
 * Holds a zoom focus, which starts at the view centre measured when the listener is built, and a
 * threshold used when a pinch ends. If the ended pinch leaves the scale below the medium level,
 * the view snaps to medium or normal zoom, and the resulting scale is then published to the view
 * model.
 */
package app.drawables

import com.dradenex.ixvetix.ui.view.KnittingView
import android.view.ScaleGestureDetector

class ZoomGestureListener(@JvmField val view: KnittingView) {
    @JvmField
    var focusX = view.viewWidth / 2.0f
    @JvmField
    var focusY = view.viewHeight / 2.0f
    @JvmField
    var zoomMinScale = 0f

    fun onZoomEnd(detector: ScaleGestureDetector) {
        // Below the medium zoom, snap to medium or back to normal
        if (view.currentScale < view.mediumZoomValue) {
            // A final factor above zoomMinScale picks medium zoom and anything else picks normal;
            // with zoomMinScale left at 0, any positive factor picks medium.
            if (detector.scaleFactor > zoomMinScale) {
                KnittingView.zoomTo(view, view.mediumZoomValue, focusX, focusY)
            } else {
                KnittingView.zoomTo(view, view.normalZoomValue, focusX, focusY)
            }
        }

        KnittingView.viewModelOf(view).zoomLiveData.value = view.currentScale
    }
}
