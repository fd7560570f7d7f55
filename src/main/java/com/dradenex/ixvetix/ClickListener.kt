package com.dradenex.ixvetix

import android.view.View
import app.gallery.ItemViewHolder as PictureViewHolder
import app.gallery.UserPicturesAdapter
import app.model2.UserPicture
import app.home.PictureBinder
import com.dradenex.ixvetix.model.Picture

class ClickListener(
  val instance: Any,
  val position: Int,
  val mode: Int,
  val item: Any?
) : View.OnClickListener {
  /**
   * Mode sets the casts: 0 ItemViewHolder and KeyboardState, 1 PictureViewHolder and Picture, 2
   * UserPicturesAdapter and UserPicture, else PictureBinder and Picture. A mismatch throws
   * ClassCastException.
   */
  override fun onClick(view: View) {
    when (mode) {
      0 -> ( instance as ItemViewHolder).itemClick.invoke(
        view, item as KeyboardState, position
      )
      1 -> (instance as PictureViewHolder).itemClick.invoke(view, item as Picture, position)
      2 -> (instance as UserPicturesAdapter).itemMoreClick.invoke(
        view, item as UserPicture, position
      )
      else -> (instance as PictureBinder ).itemClick.invoke(
        view, item as Picture, position
      )
    }
  }
}
