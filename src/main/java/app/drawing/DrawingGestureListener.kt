/*
 * Turns touch gestures on a DrawingView into edits of the line or curve shape that is being built.
 * onDown runs first in each gesture and picks its target. That target is a shape or control point
 * near the touch, or else the widened shape bounds, which mean the whole shape will be moved. It
 * resets and records this in selectedPoint, isPanning and selectionBounds, which onScroll and
 * onSingleTapUp then read. onScroll moves points in canvas units and redraws the preview.
 * onSingleTapUp discards, commits or opens the point menu that PointMenuClickListener handles.
 */
package app.drawing

import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.view.GestureDetector
import android.view.MenuInflater
import android.view.MotionEvent
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import app.db.migration.AppAccess
import app.ui.PopupMenuHelper
import collections.CollectionUtils
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import app.model.BrushShape
import canvas.dpToPx

/**
 * Gesture listener for DrawingView to handle touch interactions such as panning and point selection
 * for line or curve drawing.
 */
class DrawingGestureListener(val drawingView: DrawingView) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Holds the same PointF object that sits in the view's lists, so changing its fields moves
     * that point in place.
     */
    var selectedPoint: android.graphics.PointF? = null
    var isPanning = false
    /**
     * Shape bounds in view coordinates, grown by 24dp. It is rebuilt on every onDown, even when
     * nothing was hit.
     */
    var selectionBounds: RectF? = null

    override fun onDown(e: MotionEvent): Boolean {
        super.onDown(e)
        selectedPoint = null
        selectionBounds = null
        isPanning = false

        // 1. Check control and anchor points
        val allPoints = ArrayList<PointF>()
        allPoints.addAll(drawingView.shapePoints)
        allPoints.addAll(drawingView.curveControl1)
        allPoints.addAll(drawingView.curveControl2)

        // The loop never breaks, so when several points are in range the last one wins:
        // curveControl2 over curveControl1 over shapePoints.
        for (p in allPoints) {
            val viewP = floatArrayOf(p.x, p.y)
            // Canvas coordinates are mapped into view coordinates in place, so they can be
            // compared with the touch position.
            drawingView.viewMatrix.mapPoints(viewP)
            val hitTolerance = AppAccess.dp(16).toFloat()
            // The hit area is a square of 32dp per side, not a circle. A point mapped to (100,
            // 100) at 16dp = 32px is hit by a touch at (130, 70).
            if (e.x >= viewP[0] - hitTolerance && e.x <= viewP[0] + hitTolerance &&
                e.y >= viewP[1] - hitTolerance && e.y <= viewP[1] + hitTolerance
            ) {
                selectedPoint = p
            }
        }

        // 2. Check if inside selection area (for panning shape)
        selectionBounds = RectF()
        drawingView.viewMatrix.mapRect(selectionBounds, drawingView.shapeBounds)
        // Negative insets push every side outward by 24dp.
        selectionBounds?.inset(dpToPx(-24.0f), dpToPx(-24.0f))

        // 3. Claim the gesture if something was touched
        if (selectedPoint != null) {
            // A hit point takes priority over panning, even inside the bounds.
            return true // Return true to keep the stream alive
        } else if (selectionBounds?.contains(e.x, e.y) == true) {
            isPanning = true
            return true
        }

        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val cp = selectedPoint
        if (cp != null) {
            val scale = drawingView.currentScale
            // distanceX is the previous position minus the current one, so it is subtracted.
            // Dividing by scale turns screen pixels into canvas units: a 20px move right at scale
            // 2 gives distanceX -20 and adds 10 to x.
            cp.x -= (distanceX / scale)
            cp.y -= (distanceY / scale)
            // Throws if layerCanvas is null.
            val canvas = drawingView.layerCanvas!!
            drawingView.drawShapePreview(canvas)
            return true
        } else if (isPanning) {
            Log.d("Knitting", "movePanel---------onScroll-----------")
            val scale = drawingView.currentScale
            val deltaX = distanceX / scale
            val deltaY = distanceY / scale

            // A closed shape holds its first point twice, so each point is moved once
            for (point in drawingView.shapePoints.distinct()) {
                point.x -= deltaX
                point.y -= deltaY
            }

            // Control points are not deduplicated, so each one is moved exactly once.
            for (point in drawingView.curveControl1) {
                point.x -= deltaX
                point.y -= deltaY
            }

            for (point in drawingView.curveControl2) {
                point.x -= deltaX
                point.y -= deltaY
            }
            val canvas = drawingView.layerCanvas!!
            drawingView.drawShapePreview(canvas)
            return true
        }

        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val rect = selectionBounds
        if (rect != null) {
            val hitBuffer = AppAccess.dp(16).toFloat()
            val curveControl1 = drawingView.curveControl1
            val curveControl2 = drawingView.curveControl2
            val shapePoints = drawingView.shapePoints
            // A tap within 16dp of the top-left corner discards the shape without committing it.
            // eraseColor(0) clears the overlay to transparent.
            if (e.x >= rect.left - hitBuffer && e.x <= rect.left + hitBuffer &&
                e.y >= rect.top - hitBuffer && e.y <= rect.top + hitBuffer
            ) {
                shapePoints.clear()
                curveControl1.clear()
                curveControl2.clear()
                drawingView.overlayBitmap?.eraseColor(0)
                return true
            } else if (e.x >= rect.right - hitBuffer && e.x <= rect.right + hitBuffer &&
                e.y >= rect.top - hitBuffer && e.y <= rect.top + hitBuffer
            ) {
                // A tap near the top-right corner commits the drawing before the lists are
                // cleared.
                drawingView.commitDrawing()
                shapePoints.clear()
                curveControl1.clear()
                curveControl2.clear()
                drawingView.overlayBitmap?.eraseColor(0)
                return true
            }

            val config = drawingView.shapeConfig
            // With no config, or a shape that is not Line or Curve, no menu is shown but the tap
            // is still consumed.
            if (config?.shape == BrushShape.Line || config?.shape == BrushShape.Curve) {
                val touchX = e.x
                val touchY = e.y
                val popupMenu = PopupMenuHelper(
                    drawingView.getContext(),
                    drawingView, 
                    0, 
                    R.style.PopupMenuOverlapAnchor
                )
                // The touch position stays in view coordinates; the listener maps it to the canvas
                // when Add is chosen.
                val clickListener = PointMenuClickListener(touchX, touchY, drawingView)
                val menuBuilder = popupMenu.menu as MenuBuilder
                val popupMenuPresenter = MenuPopupHelper(
                    drawingView.getContext(),
                    menuBuilder,
                    drawingView,
                    false,
                    0,
                    R.style.PopupMenuOverlapAnchor
                )
                MenuInflater(drawingView.getContext()).inflate(
                    R.menu.menu_draw_line_point,
                    menuBuilder
                )

                // With two or fewer points, both Close and Dock are hidden.
                if (shapePoints.size <= 2) {
                    menuBuilder.findItem(R.id.menuCloseLine).isVisible = false
                    menuBuilder.findItem(R.id.menuDockPoint).isVisible = false
                } else {
                    // A closed shape ends with its first point, so it cannot be closed again.
                    val lastPoint = CollectionUtils.lastOrNull(shapePoints)
                    // The comparison is by identity, because closing appends the same first PointF
                    // object again.
                    if (shapePoints.first() === lastPoint) {
                        menuBuilder.findItem(R.id.menuCloseLine).isVisible = false
                    }
                }

                popupMenuPresenter.setForceShowIcon(true)
                popupMenu.setMenuItemClickListener(clickListener)
                val x = touchX.toInt()
                val y = touchY.toInt()
                popupMenuPresenter.show(x, y)
            }
            // Any tap that happens while selectionBounds is set is consumed, whether or not a menu
            // was shown.
            return true
        }
        return false
    }
}
