package app.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.MultiAdapter
import com.dradenex.ixvetix.model.Group
import databinding.ItemGalleryBinding

/**
 * A group row of the home list: title, subtitle, "more" and the row of group tiles. A tapped tile
 * opens that group's picture list through [groupListener]; "more" navigates from
 * [navigator]'s fragment.
 */
class GroupFragmentHolder(
    val binding: ItemGalleryBinding,
    val width: Int,
    val navigator: Navigator,
    pictureLists: MultiAdapter?
) : RecyclerView.ViewHolder(binding.root) {

    val groupListener = GroupListener(pictureLists)

    /** The screen the home list belongs to (null when its owner gave none). */
    class Navigator(val fragment: Fragment?)

    class GroupListener(private val pictureLists: MultiAdapter?) {
        fun onGroupClick(view: View, imageView: View, group: Group) {
            pictureLists?.openPictureList(view, imageView, group)
        }
    }
}
