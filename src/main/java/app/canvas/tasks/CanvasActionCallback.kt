/*
 * Routes one UI callback into the canvas screen: the action number fixed at construction picks a
 * branch, and the payload passed to invoke is cast to the type that branch expects. Most branches
 * pass the value to the DrawingView or to a view model field. Others swap the bottom tool
 * fragment, realign the selected object, or add, copy or remove layers while pushing an undo
 * record and clearing redo. Cut (12) and copy (13) fill the view's previewBitmap from the
 * selection, and paste (14) turns that bitmap into the selected object, so a paste needs an
 * earlier cut or copy.
 */
package app.canvas.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import app.brush.OpacityFragment
import app.brush.PixelEditorFragment
import app.brush.SelectToolFragment
import app.layers.refreshLayerList
import app.model.BitmapActionData
import app.model.Coordinate
import app.model.Layer
import app.model.LayerAddAction
import app.model.LayerCopyAction
import app.model.LayerEditAction
import app.model.ShapeConfig
import app.model.TextFont
import palette.CategoryItem
import canvas.Brush
import app.undo.pushUndo
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import java.util.Arrays
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Implements a function type, so an instance can be passed wherever a (Any?) -> Unit callback is
 * expected; each instance serves one action number.
 */
class CanvasActionCallback(
    private val activity: CanvasActivity,
    private val action: Int
) : (Any?) -> Unit {
    
    override fun invoke(data: Any?) {
        when (action) {
            // A payload that is not a Rect, including null, is posted as null.
            0 -> activity.viewModel.pendingAction.setValue(data as? Rect)
            1 -> activity.viewModel.lastPickedColor.setValue(data as? Int)
            2 -> (data as? ShapeConfig)?.let {
                (activity.binding.drawingView as DrawingView).setShapeConfig(it)
            }
            3 -> (data as? Layer)?.let {
                (activity.binding.drawingView as DrawingView).setCurrentLayer(it.id)
            }
            4 -> {
                val visible = data as? Boolean ?: return
                when (activity.viewModel.currentTool) {
                    "select_tool", "picture_tool" -> {
                        val current = activity.supportFragmentManager.findFragmentByTag(
                            "bottom_tool"
                        )
                        
                        // A swap happens only when the state really changes. Showing picks
                        // OpacityFragment unless it is already there, and hiding restores the
                        // tool's own fragment only if the opacity one is showing. Every other case
                        // leaves target null, so no transaction runs.
                        val target: Fragment? = if (visible) {
                            if (current !is OpacityFragment) OpacityFragment() else null
                        } else if (current is OpacityFragment) {
                            if (activity.viewModel.currentTool == "select_tool") 
                                SelectToolFragment() else PixelEditorFragment()
                        } else null
                        
                        target?.let { fragment ->
                            activity.supportFragmentManager.beginTransaction().apply {
                                setCustomAnimations(
                                    2130771985,
                                    2130771986,
                                    2130772035,
                                    2130772036
                                )
                                // The same "bottom_tool" tag is reused so the next call can find
                                // and compare the current fragment.
                                replace(R.id.bottom_tool_lay, fragment, "bottom_tool")
                                commit()
                            }
                        }
                    }
                    else -> {}
                }
            }
            5 -> {
                // Any non-null payload starts the rotation; its value is not read.
                data ?: return
                (activity.binding.drawingView as DrawingView).apply {
                    if (isSelectionActive()) {
                        val bmp = selectedObjBitmap!!
                        val m = selectedObjMatrix
                        val currentRot = canvas.rotationDegrees(m)
                        // Rotate up to the next multiple of 90 degrees
                        val offset = floor(currentRot % 360 / 90f) * 90f + 90f - currentRot
                        // Pivoting on the bitmap center turns the object where it stands instead
                        // of swinging it around its top-left corner.
                        m.preRotate(offset, bmp.width / 2f, bmp.height / 2f)
                        invalidate()
                    }
                }
                // Posted even when no selection exists, so a waiting progress state is always
                // cleared.
                activity.viewModel.progressState.setValue(null)
            }
            6 -> {
                val fillType = data as? Int ?: return
                // Type 0 scales by the smaller ratio so the whole object fits; any other value
                // uses the larger ratio. Both scale only when the object is bigger than the canvas
                // on some side.
                if (fillType == 0) {
                    (activity.binding.drawingView as DrawingView).apply {
                        if (isSelectionActive()) {
                            val bmp = selectedObjBitmap!!
                            val m = selectedObjMatrix
                            // Resetting drops earlier moves, rotations and scales, so the result
                            // depends only on the bitmap and canvas sizes.
                            m.reset()
                            if (bmp.width > canvasWidth || bmp.height > canvasHeight) {
                                // Example: a 200x100 object on a 100x100 canvas gives min(0.5,
                                // 1.0) = 0.5, shrinking it to 100x50 around its center; the
                                // translate below then moves by (-50, 0), which puts that center
                                // at (50, 50).
                                val scale = min(
                                    canvasWidth.toFloat() / bmp.width,
                                    canvasHeight.toFloat() / bmp.height
                                )
                                m.preScale(scale, scale, bmp.width / 2f, bmp.height / 2f)
                            }
                            // The scale was pivoted on the bitmap center, so shifting by half the
                            // size difference puts that center on the canvas center whether or not
                            // scaling happened.
                            m.postTranslate(
                                (canvasWidth - bmp.width) / 2f,
                                (canvasHeight - bmp.height) / 2f
                            )
                            invalidate()
                        }
                    }
                } else {
                    (activity.binding.drawingView as DrawingView).apply {
                        if (isSelectionActive()) {
                            val bmp = selectedObjBitmap!!
                            val m = selectedObjMatrix
                            m.reset()
                            if (bmp.width > canvasWidth || bmp.height > canvasHeight) {
                                // The same 200x100 object on a 100x100 canvas gives max(0.5, 1.0)
                                // = 1.0, so it stays 200x100 and is only centered, reaching past
                                // the left and right edges.
                                val scale = kotlin.math.max(
                                    canvasWidth.toFloat() / bmp.width,
                                    canvasHeight.toFloat() / bmp.height
                                )
                                m.preScale(scale, scale, bmp.width / 2f, bmp.height / 2f)
                            }
                            m.postTranslate(
                                (canvasWidth - bmp.width) / 2f,
                                (canvasHeight - bmp.height) / 2f
                            )
                            invalidate()
                        }
                    }
                }
                activity.viewModel.fitModeEvent.setValue(null)
            }
            7 -> {
                val layer = data as? Layer ?: return
                val view = activity.binding.drawingView as DrawingView
                val index = view.layers.indexOf(layer)
                val newId = view.getNewLayerId()
                view.insertLayerAt(newId, index)
                val action = LayerAddAction(newId, index)
                // Clearing redo after a new change keeps redo from replaying steps that no longer
                // follow the current state.
                activity.viewModel.undoStack.pushUndo(action)
                activity.viewModel.redoStack.clear()
                refreshLayerList(activity)
            }
            8 -> {
                val layer = data as? Layer ?: return
                val sourceView = activity.binding.drawingView as DrawingView
                val newId = sourceView.getNewLayerId()
                // The copy gets a fresh id from getNewLayerId, and the undo record keeps both the
                // new and the source id.
                sourceView.duplicateLayer(newId, layer.id)
                val action = LayerCopyAction(newId, layer.id)
                activity.viewModel.undoStack.pushUndo(action)
                activity.viewModel.redoStack.clear()
                refreshLayerList(activity)
            }
            9 -> {
                val layer = data as? Layer ?: return
                val action = (activity.binding.drawingView as DrawingView)
                    .removeLayer(layer.id)
                activity.viewModel.undoStack.pushUndo(action)
                activity.viewModel.redoStack.clear()
                refreshLayerList(activity)
            }
            10 -> {
                val cat = data as? CategoryItem
                // Any CategoryItem shows the second child; null or any other type shows the first.
                if (cat != null) {
                    (activity.binding.viewFlipper as ViewFlipper).displayedChild = 1
                } else {
                    (activity.binding.viewFlipper as ViewFlipper).displayedChild = 0
                }
            }
            11 -> {
                // The payload must be an Int; anything else makes the !! throw a
                // NullPointerException.
                val color = (data as? Int)!!
                (activity.binding.drawingView as DrawingView).setCurrentColor(color)
                // Also kept in the view model because text placement (action 15) reads the color
                // from there.
                activity.viewModel.currentColor = color
            }
            12 -> {
                val confirmed = data as? Boolean ?: return
                if (!confirmed) return
                
                val view = activity.binding.drawingView as DrawingView
                val rect = view.selectionRect ?: return
                
                if (view.isCurrentLayerOpaque()) {
                    view.showToast(2131952130)
                    return
                }
                
                // The old preview is recycled before it is replaced, so its pixel memory is freed
                // at once instead of waiting for garbage collection.
                view.previewBitmap?.recycle()
                view.previewBitmap = null
                
                // roundOut widens the float rectangle to the whole pixels that cover it, e.g.
                // (1.2, 3.7, 4.1, 5.0) becomes (1, 3, 5, 5).
                val intRect = Rect().also { rect.roundOut(it) }
                // createBitmap throws for a zero width or height, so an empty rectangle only
                // clears the selection.
                if (intRect.isEmpty) {
                    view.selectionRect = null
                    view.selectionHandles = null
                    view.invalidate()
                    return
                }
                
                val previewBmp = Bitmap.createBitmap(
                    intRect.width(),
                    intRect.height(),
                    Bitmap.Config.ARGB_8888
                )
                
                val canvas = Canvas(previewBmp)
                val paint = view.selectionBitmapPaint
                // The shared selection paint may carry a reduced alpha. Forcing 255 copies the
                // pixels unfaded, and the old value is restored right after so other drawing with
                // this paint is unchanged.
                val oldAlpha = paint.alpha
                paint.alpha = 255
                canvas.drawBitmap(
                    view.drawingViewBitmap,
                    intRect,
                    Rect(0, 0, previewBmp.width, previewBmp.height),
                    paint
                )
                paint.alpha = oldAlpha
                view.previewBitmap = previewBmp
                
                // Clear the selected area on the layer and record each pixel's old color
                val actions = ArrayList<BitmapActionData>()
                val pixels = IntArray(intRect.width() * intRect.height())
                val blankPixels = IntArray(intRect.width() * intRect.height())
                Arrays.fill(blankPixels, Color.TRANSPARENT)
                
                // The old pixels are read before the clear below overwrites them; they become the
                // "before" colors in the undo record.
                view.drawingViewBitmap.getPixels(
                    pixels, 0, intRect.width(), 
                    intRect.left, intRect.top, 
                    intRect.width(), intRect.height()
                )
                
                view.drawingViewBitmap.setPixels(
                    blankPixels, 0, intRect.width(),
                    intRect.left, intRect.top,
                    intRect.width(), intRect.height()
                )
                
                // x is the outer loop, so the records are listed column by column.
                for (x in intRect.left until intRect.right) {
                    for (y in intRect.top until intRect.bottom) {
                        // This is a row-major index with the rectangle width as stride: with left
                        // 10, top 20 and width 4, pixel (12, 21) maps to 2 + 1 * 4 = 6.
                        val idx = x - intRect.left + (y - intRect.top) * intRect.width()
                        val color = pixels[idx]
                        actions.add(BitmapActionData(Coordinate(x, y), color, Color.TRANSPARENT))
                    }
                }
                
                // One edit record holds every cleared pixel with its old color and transparent, so
                // undo can restore the whole cut area.
                val layerAction = LayerEditAction(view.currentLayerId, actions)
                
                view.layerListeners.forEach {
                    it.onLayerBitmapChanged(
                        view.currentLayerId,
                        view.drawingViewBitmap,
                        layerAction
                    )
                }
                
                view.selectionRect = null
                view.selectionHandles = null
                view.invalidate()
                
                activity.viewModel.selectionActive.setValue(false)
                activity.viewModel.isSaving.setValue(true)
                activity.viewModel.pendingAction.setValue(null)
            }
            13 -> {
                val confirmed = data as? Boolean ?: return
                if (!confirmed) return
                
                val view = activity.binding.drawingView as DrawingView
                val rect = view.selectionRect ?: return
                
                view.previewBitmap?.recycle()
                view.previewBitmap = null
                
                // These are the same preview-building steps as the cut, but the layer pixels stay
                // untouched and no edit record is made.
                val intRect = Rect().also { rect.roundOut(it) }
                if (intRect.isEmpty) {
                    view.selectionRect = null
                    view.selectionHandles = null
                    view.invalidate()
                    return
                }
                
                val previewBmp = Bitmap.createBitmap(
                    intRect.width(),
                    intRect.height(),
                    Bitmap.Config.ARGB_8888
                )
                
                val canvas = Canvas(previewBmp)
                val paint = view.selectionBitmapPaint
                val oldAlpha = paint.alpha
                paint.alpha = 255
                canvas.drawBitmap(
                    view.drawingViewBitmap,
                    intRect,
                    Rect(0, 0, previewBmp.width, previewBmp.height),
                    paint
                )
                paint.alpha = oldAlpha
                view.previewBitmap = previewBmp
                
                view.selectionRect = null
                view.selectionHandles = null
                view.invalidate()
                
                activity.viewModel.copyRequested.setValue(false)
                activity.viewModel.isSaving.setValue(true)
                activity.viewModel.pendingAction.setValue(null)
            }
            14 -> {
                val confirmed = data as? Boolean ?: return
                if (!confirmed) return
                
                val view = activity.binding.drawingView as DrawingView
                // With no preview from an earlier cut or copy, nothing is pasted, yet the flags
                // below are still reset.
                view.previewBitmap?.let { bmp ->
                    view.setSelectedObj(bmp)
                    view.editorHost?.let {
                        activity.viewModel.isLocked.setValue(true)
                    }
                }
                activity.viewModel.pasteActive.setValue(false)
                activity.viewModel.isSaving.setValue(false)
                activity.viewModel.pendingAction.setValue(null)
            }
            15 -> {
                val txtFont = data as? TextFont ?: return
                val color = activity.viewModel.currentColor
                val opacity = txtFont.opacity
                
                val view = activity.binding.drawingView as DrawingView
                val txt = txtFont.text
                
                val paint = view.textPaint
                paint.apply {
                    typeface = txtFont.typeface
                    setColor(color)
                    // The opacity is multiplied by 255 and truncated, so 0.5 gives 127 and 1.0
                    // gives 255.
                    setAlpha((opacity * 255).toInt())
                }
                
                view.layoutText(txt)
                
                // Placement happens only for the first text. Once textContent is set, later edits
                // keep the matrix, so the text stays where it was moved.
                if (view.textContent == null) {
                    // Place new text at the view center, clamped to the canvas
                    val pts = floatArrayOf(view.width / 2f, view.height / 2f)
                    view.mapToCanvas(pts)
                    // Example: on a canvas 64 wide, a mapped center x of 80 is clamped to 64, then
                    // half the text width is subtracted so the text box centers on that point.
                    val x = min(max(0f, pts[0]), view.canvasWidth.toFloat()) - view.textWidth / 2f
                    val y = min(max(0f, pts[1]), view.canvasHeight.toFloat()) - view.textHeight / 2f
                    
                    val m = view.textMatrix
                    m.reset()
                    m.postTranslate(x, y)
                }
                
                view.textContent = txt
                view.invalidate()
                activity.viewModel.pendingSave.setValue(null)
            }
            16 -> {
                // The payload must be a Float; any other payload throws at the !!.
                val opacity = (data as? Float)!!
                (activity.binding.drawingView as DrawingView).setTextOpacity(opacity)
            }
            17 -> {
                val opacity = (data as? Float)!!
                (activity.binding.drawingView as DrawingView).setSelectionOpacity(opacity)
            }
            18 -> {
                val state = data as? Boolean ?: return
                (activity.binding.drawingView as DrawingView).colorPickMode = state
            }
            else -> {
                (data as? Brush)?.let {
                    (activity.binding.drawingView as DrawingView).setBrushTool(it)
                }
            }
        }
    }
}
