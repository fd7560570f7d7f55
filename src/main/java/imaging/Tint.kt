package imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect

/** A new width x height bitmap of this one scaled and multiplied by color (its shading kept). */
fun Bitmap.tint(color: Int, width: Int, height: Int): Bitmap {
    val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    Canvas(out).drawBitmap(this, null, Rect(0, 0, width, height), paint)
    return out
}
