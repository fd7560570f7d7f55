/*
 * Unpacks the chosen mode item and the two reference holders, then passes them with the bitmap and
 * the work to processWorkImage.
 */
package com.dradenex.ixvetix

import android.graphics.Bitmap
import com.dradenex.ixvetix.model.Work
import app.ui.dialog.GameModeItem
import kotlin.jvm.internal.Ref

suspend fun KnittingActivity.bitmapConversion(
  bitmap: Bitmap,
  item: GameModeItem,
  threads: Ref.ObjectRef<*>,
  image: Ref.ObjectRef<*>,
  work: Work?
) {
  val width = item.size.width
  val height = item.size.height
  val targetColors = item.colors
  // Elements of any other type throw ClassCastException; a null element passes on.
  val pallet = threads.element as BooleanArray?
  val loadedPic = image.element as ByteArray?
  processWorkImage(bitmap, width, height, targetColors, pallet, loadedPic, work)
}
