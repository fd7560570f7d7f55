package app.home

import android.view.View
import app.ui.listeners.PictureListAdapter
import com.dradenex.ixvetix.model.Picture
import com.zhpan.bannerview.BannerViewPager

/**
 * The home banner's page adapter: each page is a picture card, and the pages loop. A tap on a
 * page reaches [itemClick] (through ClickListener mode 3), which hands the view and the picture
 * to [listener].
 */
class PictureBinder : PictureListAdapter(), BannerViewPager.DataReceiver<Any> {

    /** Called with the tapped card, its picture and the item index. */
    var listener: ((Any?, Any?, Any?) -> Any?)? = null

    val itemClick: (View, Picture, Int) -> Unit = { view, picture, position ->
        listener?.invoke(view, picture, position)
    }

    override fun setData(data: List<Any>) {
        items = ArrayList(data)
        // The banner always loops, as the library's adapter does by default.
        infinite = true
        notifyDataSetChanged()
    }
}
