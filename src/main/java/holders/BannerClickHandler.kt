package holders

import android.view.View
import com.dradenex.ixvetix.model.Picture

/**
 * Tile callbacks of the free-pictures row: kind 0 is a tap (opens the picture through the row's
 * picture listener), kind 1 a long press (hands the tile to the row's guide).
 */
class BannerClickHandler(private val holder: BannerViewHolder, private val kind: Int) : (View, Any, Int) -> Any? {
    override fun invoke(view: View, picture: Any, position: Int): Any? {
        when (kind) {
            0 -> holder.pictureListener.onPictureClick(view, picture as Picture)
            else -> holder.guide?.invoke(view, picture)
        }
        return Unit
    }
}
