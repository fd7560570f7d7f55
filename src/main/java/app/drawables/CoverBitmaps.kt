package app.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import com.dradenex.ixvetix.ui.view.KnittingView
import java.io.File
import java.io.FileOutputStream

/**
 * A stitched cell for close zoom: this stitch texture scaled to [width] x [height] and tinted with
 * the thread [color] on a lighter ground of the same colour.
 */
fun Bitmap.withColorGridPattern(color: Int, width: Int, height: Int): Bitmap {
    val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    val ground = Color.rgb(
        (Color.red(color) * 0.65f + 255 * 0.35f).toInt(),
        (Color.green(color) * 0.65f + 255 * 0.35f).toInt(),
        (Color.blue(color) * 0.65f + 255 * 0.35f).toInt()
    )
    canvas.drawColor(ground)
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    canvas.drawBitmap(this, null, Rect(0, 0, width, height), paint)
    return out
}

/**
 * A stitched cell for far zoom: a plain cross in the thread [color] on a transparent
 * [width] x [height] bitmap, which scales down cleanly.
 */
@Suppress("UnusedReceiverParameter")
fun Bitmap.withColorVectorPattern(color: Int, width: Int, height: Int): Bitmap {
    val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = color
    paint.strokeCap = Paint.Cap.ROUND
    paint.strokeWidth = width * 0.22f
    val inset = width * 0.15f
    canvas.drawLine(inset, inset, width - inset, height - inset, paint)
    canvas.drawLine(width - inset, inset, inset, height - inset, paint)
    return out
}

/** Writes the filled board image to the view's cache file for [cacheId], so the next start can decode it. */
fun saveBitmapFile(view: KnittingView, bitmap: Bitmap, cacheId: Long) {
    val file: File = view.getCacheFile(cacheId)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
