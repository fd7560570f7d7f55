/*
 * Builds the filled pattern bitmap for a KnittingView, either by tiling cover bitmaps over every
 * source pixel or by loading a cached copy. For each palette colour it first fills four cover
 * maps: a grid tile and a vector tile at full size, plus three-quarter and half-size scalings of
 * the vector tile. While the bitmap is being drawn it lives in tempBmp, and it moves to filledBmp
 * once complete. The view is then told to show a hint and redraw. Any exception is logged and
 * dropped.
 */
package app.drawables

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.KnittingView

private const val TAG = "Knitting"

suspend fun initDstImgCoroutine(view: KnittingView, cacheId: Long) {
    // 已有填充图或正在生成时不再初始化
    if (view.filledBmp != null || view.tempBmp != null) return
    try {
        val w = view.src!!.width
        val h = view.src!!.height
        val patternSize = view.computeFitPatternSize()

        (view.context.getDrawable(R.drawable.ic_empty_frame) as BitmapDrawable).bitmap

        val checkerBitmap = view.checkerDrawable!!.bitmap
        // Cover tiles are capped at the checker bitmap's width, whatever the view's patternSize
        // asks for.
        val largestPatternSize =
            minOf(view.patternSize.toInt(), checkerBitmap.width)

        // 为每种颜色生成各尺寸的覆盖图
        view.colorList.forEach { color ->
            val tempLargeColorBmp =
                checkerBitmap.withColorGridPattern(
                    color,
                    largestPatternSize,
                    largestPatternSize
                )
            view.largeCoverMap[color] = tempLargeColorBmp
            val tempSmallColorBmp =
                checkerBitmap.withColorVectorPattern(
                    color,
                    largestPatternSize,
                    largestPatternSize
                )
            view.smallCoverMap[color] = tempSmallColorBmp
            // The medium and tiny tiles are rescaled from the vector tile; with a size of 40 they
            // come out 30 and 20 pixels square.
            val tempMediumColorBmp = Bitmap.createScaledBitmap(
                tempSmallColorBmp!!, (largestPatternSize * 0.75f).toInt(),
                (largestPatternSize * 0.75f).toInt(), true
            )
            view.mediumCoverMap[color] = tempMediumColorBmp
            val tempTinyColorBmp = Bitmap.createScaledBitmap(
                tempSmallColorBmp, (largestPatternSize * 0.5f).toInt(),
                (largestPatternSize * 0.5f).toInt(), true
            )
            view.tinyCoverMap[color] = tempTinyColorBmp
        }

        val cacheFile = view.getCacheFile(cacheId)

        if (!cacheFile.exists()) {
            // 没有缓存文件时逐格绘制填充图
            val r = RectF()
            // Each source pixel gets one patternSize cell, so a 100 x 80 source with patternSize 8
            // gives an 800 x 640 bitmap.
            view.tempBmp =
                Bitmap.createBitmap(w * patternSize, h * patternSize, Bitmap.Config.ARGB_8888)
            view.tempBmp!!.let { bitmap ->
                val canvas = Canvas(bitmap)
                for (i in 0 until w) {
                    for (j in 0 until h) {
                        // pixelIndices is row-major, so pixel (3, 2) in a 100-wide source is entry
                        // 203. With patternSize 8 its cell spans 24..32 horizontally and 16..24
                        // vertically, and the half-size tile is stretched to fill it.
                        val index: Int = view.pixelIndices!![j * view.src!!.width + i]
                        r.left = i * patternSize.toFloat()
                        r.top = j * patternSize.toFloat()
                        r.right = r.left + patternSize
                        r.bottom = r.top + patternSize
                        canvas.drawBitmap(view.tinyCoverMap[view.colorList[index]]!!, null, r, null)
                    }
                }
            }
            // 保存缓存图
            view.filledBmp = view.tempBmp
            view.tempBmp = null
            saveBitmapFile(view, view.filledBmp!!, cacheId)
            view.viewModel().showHintLiveData.postValue(true)
            // This uses postInvalidate rather than invalidate because this suspend function may
            // run off the main thread.
            view.postInvalidate()
        } else {
            val bmOptions = BitmapFactory.Options().apply {
                inMutable = true
            }
            // The bitmap is decoded as mutable, like the freshly created bitmap of the other
            // branch. If decoding fails, the null result is assigned to a non-null Bitmap, which
            // throws and lands in the catch below.
            val bitmap: Bitmap = BitmapFactory.decodeFile(cacheFile.absolutePath, bmOptions)
            view.filledBmp = bitmap
            view.viewModel().showHintLiveData.postValue(true)
            view.postInvalidate()
        }
    } catch (e: Exception) {
        Log.e(TAG, "=========initDstImg============$e")
    }

}
