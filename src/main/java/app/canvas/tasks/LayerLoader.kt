/*
 * Reads a picture's saved layer order from shared preferences, makes sure its layers folder
 * exists, and builds one bitmap per layer id, decoded from disk or blank. It then posts the order,
 * the bitmaps and the layer to select to the drawing view, which runs that handoff on the view's
 * UI thread.
 */
package app.canvas.tasks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import java.io.File

fun loadLayers(activity: CanvasActivity) {
    val checkNpe = activity.sharedPreferenceObject
    val layerSet = checkNpe.getStringSet("layers_${activity.viewModel.pictureKey}", HashSet<String>())

    // Each stored position must fall in 0 until the set's size: for example, {"7_1","3_0"} gives
    // layers [3, 7].
    val layers = if (layerSet != null) IntArray(layerSet.size) else IntArray(0)
    if (layerSet != null) {
        // Each entry is stored as "<layerId>_<position>"
        for (layerName in layerSet) {
            val parts = layerName.split("_")
            // A name without "_" or with a non-numeric part throws here.
            layers[parts[1].toInt()] = parts[0].toInt()
        }
    }

    var artworkFolder = File(activity.filesDir, "pixel_artwork_${activity.viewModel.pictureKey}")
    if (!artworkFolder.exists()) {
        artworkFolder.mkdirs()
    }

    artworkFolder = File(artworkFolder, "layers")
    if (!artworkFolder.exists()) {
        artworkFolder.mkdirs()
    }

    val bitmaps = HashMap<Int, Bitmap>()

    // With no saved layers, one blank canvas-sized bitmap under id 0 is shown and selected.
    if (layers.isEmpty()) {
        val bitmap = Bitmap.createBitmap(activity.canvasWidth, activity.canvasHeight, Bitmap.Config.ARGB_8888)
        bitmaps[0] = bitmap
        val drawingView = activity.binding.drawingView as DrawingView
        val layerId = 0
        drawingView.post { drawingView.setLayers(intArrayOf(layerId), bitmaps, 0) }
    } else {
        for (i in layers.indices) {
            val layerIndex = layers[i]
            val file = File(artworkFolder, "layer$layerIndex.png")
            if (file.exists()) {
                val path = file.absolutePath
                val options = BitmapFactory.Options().apply {
                    inMutable = true
                }
                // Read through a stream the loader closes itself (decodeFile's own close fails under Robolectric).
                val bitmap = File(path).inputStream().use { BitmapFactory.decodeStream(it, null, options) }
                bitmaps[layerIndex] = bitmap
            } else {
                val bitmap = Bitmap.createBitmap(activity.canvasWidth, activity.canvasHeight, Bitmap.Config.ARGB_8888)
                bitmaps[layerIndex] = bitmap
            }
        }

        // A pending colour index above -1 is passed as the selection; otherwise the last id in
        // order is, which is 7 for [3, 7].
        if (activity.viewModel.pendingColorIndex > -1) {
            val colorIndex = activity.viewModel.pendingColorIndex
            val drawingView = activity.binding.drawingView as DrawingView
            drawingView.post { drawingView.setLayers(layers, bitmaps, colorIndex) }
        } else {
            val lastLayerIndex = if (layers.isEmpty()) {
                throw NoSuchElementException("Array is empty.")
            } else {
                layers[layers.size - 1]
            }
            val drawingView = activity.binding.drawingView as DrawingView
            drawingView.post { drawingView.setLayers(layers, bitmaps, lastLayerIndex) }
        }
    }
}
