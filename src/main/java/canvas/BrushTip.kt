package canvas

import android.graphics.Bitmap

/** Shape of one brush stamp. */
sealed class BrushTip

/** A stamp cut from a bitmap; its alpha is the shape, the brush colour fills it. */
class BitmapTip(val bitmap: Bitmap) : BrushTip()

/** A round stamp. */
object CircleTip : BrushTip()

/** A square stamp. */
object SquareTip : BrushTip()

/** Shape marker of the hard eraser. */
object EraserBrush
