/*
 * Applies the chosen point-menu action to the DrawingView's shape lists, then redraws the shape
 * preview and invalidates the view. Close appends the first point again, Add maps the tap into
 * canvas space and adds a point, and Dock empties every list.
 */
package app.drawing

import android.graphics.PointF
import android.view.MenuItem
import collections.CollectionUtils

import com.dradenex.ixvetix.R
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import app.model.BrushShape
import widget.OnMenuItemClickListener

/**
 * Handles clicks on the point menu that [DrawingGestureListener] shows for line and curve shapes.
 */
class PointMenuClickListener(
    val touchX: Float,
    val touchY: Float,
    val drawingView: DrawingView
) : OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        val curveControl2 = drawingView.curveControl2
        val curveControl1 = drawingView.curveControl1
        val shapePoints = drawingView.shapePoints
        
        when (itemId) {
            R.id.menuCloseLine -> {
                // The same object is appended, not a copy, which lets DrawingGestureListener
                // recognise a closed shape by identity.
                val myPoint = shapePoints.get(0)
                val config = drawingView.shapeConfig
                if (config?.shape == BrushShape.Curve && shapePoints.size > 0) {
                    val last = CollectionUtils.last(shapePoints as List<Any>) as PointF
                    // Add control points for curve approximation
                    curveControl1.add(PointF(last.x, last.y - drawingView.canvasHeight / 5))
                    // Each control point is offset by a fifth of the canvas height. With
                    // canvasHeight 500, the last point's control sits 100 above it and the first
                    // point's control 100 below.
                    curveControl2.add(PointF(myPoint.x, myPoint.y + drawingView.canvasHeight / 5))
                }
                shapePoints.add(myPoint)
                val canvas = drawingView.layerCanvas!!
                drawingView.drawShapePreview(canvas)
                drawingView.invalidate()
            }
            R.id.menuAddPoint -> {
                val point = floatArrayOf(touchX, touchY)
                // The array is read back after mapToCanvas, so the call is relied on to rewrite it
                // in place.
                drawingView.mapToCanvas(point)
                drawingView.addShapePoint(point[0], point[1])
                val canvas = drawingView.layerCanvas!!
                drawingView.drawShapePreview(canvas)
                drawingView.invalidate()
            }
            R.id.menuDockPoint -> {
                // Removes every point and control point, so the next preview draws an empty shape.
                shapePoints.clear()
                curveControl1.clear()
                curveControl2.clear()
                val canvas = drawingView.layerCanvas!!
                drawingView.drawShapePreview(canvas)
                drawingView.invalidate()
            }
        }
        // Returns true for every item, including ids not matched above.
        return true
    }
}
