/*
 * Writes one layer bitmap as lossless PNG to layers/layer<index>.png under the picture's folder in
 * app storage. It then records the index and the time, which CanvasLayerListener compares to delay
 * repeat saves of one layer within 500 ms.
 */
package app.canvas.tasks

import android.graphics.Bitmap
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import java.io.File
import java.io.FileOutputStream

suspend fun saveLayer(activity: CanvasActivity, bitmap: Bitmap, index: Int) {
    val layersDir = File(activity.filesDir, "pixel_artwork_${activity.viewModel.pictureKey}")
        .let { File(it, "layers") }
    
    val file = File(layersDir, "layer$index.png")
    val stream = FileOutputStream(file)
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    stream.close()
    
    activity.viewModel.updateTimestamp()
    activity.viewModel.hoverIndex = index
    activity.viewModel.lastUpdateTime = System.currentTimeMillis()
}
