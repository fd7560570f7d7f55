package canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.floor
import kotlin.random.Random

/** Draws one brush stamp centred on a canvas point. */
interface StampRenderer {
    fun stamp(canvas: Canvas, x: Float, y: Float)
}

/**
 * Offsets the stamp by up to scatter × stamp size in each direction. 0 keeps it in place.
 */
internal fun scatterOffset(scatter: Float, size: Float): Float =
    if (scatter <= 0f) 0f else (Random.nextFloat() * 2f - 1f) * scatter * size

/** Stamps a (pre-scaled) tip bitmap, rotated by rotation degrees about its centre. */
class BitmapStampRenderer(
    val bitmap: Bitmap,
    val paint: Paint,
    val rotation: Float,
    val scatter: Float
) : StampRenderer {
    override fun stamp(canvas: Canvas, x: Float, y: Float) {
        val cx = x + scatterOffset(scatter, bitmap.width.toFloat())
        val cy = y + scatterOffset(scatter, bitmap.height.toFloat())
        val save = canvas.save()
        if (rotation != 0f) canvas.rotate(rotation, cx, cy)
        canvas.drawBitmap(bitmap, floor(cx - bitmap.width / 2f), floor(cy - bitmap.height / 2f), paint)
        canvas.restoreToCount(save)
    }
}

/**
 * Stamps a pixel-aligned shape of size × size canvas pixels: type 0 circle, 1 square. The stamp
 * covers the pixel under the point, so size 1 paints exactly one pixel.
 */
class ShapeStampRenderer(
    val size: Int,
    val paint: Paint,
    val rotation: Float,
    val scatter: Float,
    val type: Int
) : StampRenderer {
    override fun stamp(canvas: Canvas, x: Float, y: Float) {
        val s = maxOf(size, 1)
        val px = x + scatterOffset(scatter, s.toFloat())
        val py = y + scatterOffset(scatter, s.toFloat())
        // Top-left pixel of the stamp; for odd sizes the touched pixel is the centre one.
        val left = floor(px) - (s - 1) / 2
        val top = floor(py) - (s - 1) / 2
        val save = canvas.save()
        if (rotation != 0f) canvas.rotate(rotation, left + s / 2f, top + s / 2f)
        if (type == 0 && s > 2) {
            canvas.drawCircle(left + s / 2f, top + s / 2f, s / 2f, paint)
        } else {
            canvas.drawRect(left, top, left + s, top + s, paint)
        }
        canvas.restoreToCount(save)
    }
}
