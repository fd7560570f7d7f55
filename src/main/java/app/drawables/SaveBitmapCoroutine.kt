/*
 * Renders a KnittingView's layers into a PNG under the app's files directory and records that path
 * on the Work. If there is no filled bitmap, it first saves the work data with the finished flag,
 * and it continues only for a finished work, after a short wait for the bitmap. The image is drawn
 * through a fit-and-centre matrix, written to a temporary file and renamed. Cached copies for that
 * path are then evicted and the work data is saved again. On any failure the previous path is put
 * back.
 */
package app.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Log
import coil.memory.MemoryCache
import imageloading.ImageLoaders
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlinx.coroutines.delay
import java.io.File

private const val TAG = "Knitting"

suspend fun saveBitmapCoroutine(view: KnittingView, param: Work) {
    if (view.filledBmp == null) {
        view.viewModel().saveWorkData(param, param.finished)
        val saveAct = param.finished
        if (!saveAct) {
            return
        }
    }
    val workPath =
        view.context.filesDir.absolutePath + File.separator + "work_" + view.viewModel().startTime + ".png"
    val oldPath = param.knittingPath
    param.knittingPath = workPath
    var te = 10
    // Polls at most 10 times at 200 ms, about 2 s in all, then continues whether or not the bitmap
    // arrived.
    while (view.filledBmp == null && te > 0) {
        delay(200)
        te--
    }
    try {
        val isSmallImage = view.src!!.width < 240 && view.src!!.height < 240
        val patternSize = view.computeFitPatternSize()
        val startTime = System.currentTimeMillis()
        val reqWidth = view.src!!.width * patternSize
        val reqHeight = view.src!!.height * patternSize
        // Taking the smaller ratio fits the content inside the output. For an 800 x 600 output and
        // 400 x 400 content the scale is 1.5, giving 600 x 600. The translation then centres it,
        // with a 100 px margin left and right and none vertically.
        val newScale = minOf(
            reqWidth.toFloat() / view.contentWidth,
            reqHeight.toFloat() / view.contentHeight
        )
        val newMatrix = Matrix()
        newMatrix.setScale(newScale, newScale)
        newMatrix.postTranslate(
            (reqWidth - view.contentWidth * newScale) / 2f,
            (reqHeight - view.contentHeight * newScale) / 2f
        )
        // 创建bitmap幷装入画布
        val pngBitmap =
            Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(pngBitmap)
        val curColor = canvas.saveLayer(
            0f, 0f, canvas.width.toFloat(),
            canvas.height.toFloat(), null
        )
        val startTime2 = System.currentTimeMillis()
        Log.d(TAG, "------------------saveBitmap mid--- " + (startTime2 - startTime) + " ")
        view.drawOrgLayer(canvas, newMatrix)
        val startTime3 = System.currentTimeMillis()
        Log.d(TAG, "------------------saveBitmap mid1--- " + (startTime3 - startTime) + " ")
        val count = view.drawLayers(canvas, newMatrix, 0f, 0f, view.drawWidth, view.drawHeight)
        val startTime4 = System.currentTimeMillis()
        Log.d(TAG, "------------------saveBitmap mid2--- " + (startTime4 - startTime) + " ")
        canvas.restoreToCount(count)
        canvas.restoreToCount(curColor)
        val startTime5 = System.currentTimeMillis()
        Log.d(TAG, "------------------saveBitmap mid3--- " + (startTime5 - startTime) + " ")
        // Compressing into a .tmp file and then renaming it means the file at workPath is replaced
        // only after compression has finished.
        val tempFile = File("$workPath.tmp")
        tempFile.outputStream().use { fileOutputStream ->
            pngBitmap.compress(
                Bitmap.CompressFormat.PNG,
                100,
                fileOutputStream
            )
            pngBitmap.recycle()
            Log.d(TAG, "bitmap.compress-------------" + tempFile.absolutePath)
        }
        val renameTo = tempFile.renameTo(File(workPath))
        Log.d(TAG, "$workPath-------------$renameTo")
        // 清除该路径的图片缓存
        ImageLoaders.get(view.context).memoryCache?.let {
            val key = MemoryCache.Key(workPath)
            it.remove(key)
        }
        ImageLoaders.get(view.context).diskCache?.remove(workPath)
        Log.d(TAG, System.currentTimeMillis().toString() + "------------------saveBitmap2 ")
        val needSyncState = false
        view.viewModel().saveWorkData(param, needSyncState)
        val startTime6 = System.currentTimeMillis()
        Log.d(TAG, "------------------saveBitmap end--- " + (startTime6 - startTime) + " ")
    } catch (err: Throwable) {
        Log.e(TAG, err.message ?: "", err)
        param.knittingPath = oldPath
    }
}
