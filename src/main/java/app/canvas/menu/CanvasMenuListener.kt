/*
 * Handles the canvas screen's options menu. It inflates the menu with undo and redo hidden, then
 * turns undo, redo and save selections into canvas changes. Undo and redo share the view model's
 * two stacks: the last LayerAction on one stack is applied to the DrawingView, either reversed or
 * repeated, and then moved onto the other stack. Pixel edits rewrite stored colours on the layer's
 * bitmap and notify the canvas's layer listeners, while layer-structure actions call the canvas's
 * layer methods.
 */
package app.canvas.menu

import android.graphics.Bitmap
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.brush.FreeTimesDialogFragment
import app.model.BitmapActionData
import app.model.Layer
import app.model.LayerAction
import app.model.LayerAddAction
import app.model.LayerCopyAction
import app.model.LayerDeleteAction
import app.model.LayerEditAction
import app.model.LayerMergeAction
import app.model.LayerSwapAction
import app.undo.pushUndo
import canvasui.HistoryUi
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView

class CanvasMenuListener(val activity: CanvasActivity) : MenuProvider {

    /**
     * Inflates with the activity's own inflater, not the one passed in, and keeps the menu on the
     * activity so the undo and redo items can be found later; both start hidden.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val inflater = activity.menuInflater
        inflater.inflate(R.menu.mnu_canvas, menu)
        activity.menu = menu
        val redoItem = activity.menu.findItem(R.id.action_redo)
        redoItem.isVisible = false
        val undoItem = activity.menu.findItem(R.id.action_undo)
        undoItem.isVisible = false
    }

    override fun onMenuClosed(menu: Menu) {

    }

    override fun onPrepareMenu(menu: Menu) {

    }

    /**
     * Returns true for every item id, including ids the else branch ignores.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.action_undo -> {

                // An empty undo stack makes undo do nothing at all, not even a HistoryUi update.
                if (activity.viewModel.undoStack.size > 0) {

                    val canvas = activity.binding.drawingView as DrawingView
                    // Any stack entry that is not a LayerAction makes this cast throw.
                    val operation = activity.viewModel.undoStack.last() as LayerAction

                    if (operation is LayerEditAction) {

                        // distinctBy keeps the first entry for each coordinate, so each pixel is
                        // written once, back to that entry's colour before the edit.
                        val distinctActions = (operation.actionData as ArrayList<BitmapActionData>)
                            .distinctBy { it.coordinate }
                            .toMutableList()

                        val bitmaps = canvas.layerBitmaps
                        val layerId = operation.layerId

                        // Pixels are written only if the layer still has a bitmap; a missing
                        // bitmap skips every write silently.
                        for (pixel in distinctActions) {
                            val bitmap = bitmaps[layerId]
                            bitmap?.let {
                                it.setPixel(pixel.coordinate.posX, pixel.coordinate.posY, pixel.colorAtPosition)
                            }
                        }

                        // Each listener gets the layer id, its bitmap and a null third argument;
                        // no listener is told anything when the bitmap is missing.
                        canvas.layerListeners.forEach { listener ->
                            val bitmap = bitmaps[layerId]
                            if (bitmap != null) {
                                listener.onLayerBitmapChanged(layerId, bitmap, null)
                            }
                        }

                        canvas.invalidate()
                    }

                    // Layer changes are undone by their inverse (an added layer is removed again).
                    if (operation is LayerAddAction) {
                        canvas.removeLayer(operation.layerId)
                    }

                    if (operation is LayerCopyAction) {
                        canvas.removeLayer(operation.layerId)
                    }

                    if (operation is LayerDeleteAction) {

                        // Passes the recorded index minus one, so a recorded index of 3 passes 2.
                        canvas.insertLayerAt(operation.layerId, operation.index - 1)
                    }

                    if (operation is LayerSwapAction) {

                        // The same two layers are swapped again, so a swap undoes itself.
                        canvas.swapLayers(operation.firstLayer, operation.secondLayer)
                    }

                    // Undoes a merge by putting both source layers back right after the merged
                    // layer and then removing it. For layers [A, M, C] with M merged, index goes
                    // from 1 to 2, giving [A, M, F, C], then to 3, giving [A, M, F, S, C].
                    // Removing M leaves [A, F, S, C].
                    if (operation is LayerMergeAction) {
                        val layerId = operation.layerId
                        val layers = canvas.layers
                        // If the merged layer is not found, indexOf gives -1 and the sources go in
                        // at positions 0 and 1.
                        var index = layers.indexOf(Layer(layerId))
                        index += 1

                        val firstLayerId = operation.firstLayer
                        var firstBitmap = canvas.layerBitmaps[firstLayerId]

                        // A source layer with no stored bitmap comes back blank, as a new
                        // ARGB_8888 bitmap of canvas size.
                        firstBitmap = firstBitmap ?: Bitmap.createBitmap(
                            canvas.canvasWidth,
                            canvas.canvasHeight,
                            Bitmap.Config.ARGB_8888
                        )

                        canvas.layerBitmaps[firstLayerId] = firstBitmap
                        layers.add(index, Layer(firstLayerId))
                        index += 1

                        val secondLayerId = operation.secondLayer
                        var secondBitmap = canvas.layerBitmaps[secondLayerId]

                        secondBitmap = secondBitmap ?: Bitmap.createBitmap(
                            canvas.canvasWidth,
                            canvas.canvasHeight,
                            Bitmap.Config.ARGB_8888
                        )

                        canvas.layerBitmaps[secondLayerId] = secondBitmap
                        layers.add(index, Layer(secondLayerId))

                        canvas.removeLayer(layerId)
                    }

                    activity.viewModel.redoStack.pushUndo(operation)

                    // The operation was read with last() and not removed, so this drops the same
                    // entry that was just handed to the redo stack.
                    activity.viewModel.undoStack.removeLast()

                    HistoryUi.update(activity)
                }
            }

            R.id.action_redo -> {

                if (activity.viewModel.redoStack.size > 0) {

                    val canvas = activity.binding.drawingView as DrawingView
                    val operation = activity.viewModel.redoStack.last() as LayerAction
                    val bitmaps = canvas.layerBitmaps

                    if (operation is LayerEditAction) {

                        // Redo also keeps only the first entry per coordinate, and writes the
                        // colour the edit set.
                        val distinctActions = (operation.actionData as ArrayList<BitmapActionData>)
                            .distinctBy { it.coordinate }
                            .toMutableList()

                        val layerId = operation.layerId

                        for (pixel in distinctActions) {

                            val coordinate = pixel.coordinate
                            val bitmap = bitmaps[layerId]
                            bitmap?.setPixel(
                                coordinate.posX,
                                coordinate.posY,
                                pixel.colorSet
                            )
                        }

                        canvas.layerListeners.forEach { listener ->
                            val bitmap = bitmaps[layerId]
                            if (bitmap != null) {
                                listener.onLayerBitmapChanged(layerId, bitmap, null)
                            }
                        }

                        canvas.invalidate()
                    }

                    // Redo applies the layer change once more.
                    if (operation is LayerAddAction) {
                        // Re-inserts the layer at the position recorded in addFrom.
                        canvas.insertLayerAt(operation.layerId, operation.addFrom)
                    }

                    if (operation is LayerCopyAction) {
                        // Re-creates the copy from the layer recorded in copyFrom.
                        canvas.duplicateLayer(operation.layerId, operation.copyFrom)
                    }

                    if (operation is LayerDeleteAction) {
                        canvas.removeLayer(operation.layerId)
                    }

                    if (operation is LayerMergeAction) {

                        // The merge is done again with the same result and source layer ids that
                        // undo used.
                        canvas.mergeLayers(
                            operation.layerId,
                            operation.firstLayer,
                            operation.secondLayer
                        )
                    }

                    if (operation is LayerSwapAction) {

                        canvas.swapLayers(operation.firstLayer, operation.secondLayer)
                    }

                    activity.viewModel.undoStack.pushUndo(operation)
                    activity.viewModel.redoStack.removeLast()
                }

                // Unlike undo, this update runs even when the redo stack is empty.
                HistoryUi.update(activity)
            }

            R.id.action_save -> {

                // A new dialog is shown on each selection, with the tag "ExportToDoDialog".
                val exportDialog = FreeTimesDialogFragment()
                exportDialog.show(
                    activity.supportFragmentManager,
                    "ExportToDoDialog"
                )
            }

            else -> {

            }
        }

        return true
    }
}
