package app.home

import android.view.View
import com.dradenex.ixvetix.model.Picture

/** Receives a tap on a home picture (banner page or free-pictures tile). */
fun interface PictureClickListener {
    fun onPictureClick(view: View, picture: Picture)
}
