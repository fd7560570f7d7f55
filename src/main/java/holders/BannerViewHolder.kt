package holders

import androidx.recyclerview.widget.RecyclerView
import app.brush.EventDispatcher
import app.home.PictureClickListener
import databinding.ItemGridBinding

/**
 * The home free-pictures row (a grid of picture tiles). A tapped tile goes to [pictureListener];
 * [guide] is called with a long-pressed tile's view.
 */
class BannerViewHolder(
    val binding: ItemGridBinding,
    val width: Int,
    val pictureListener: PictureClickListener,
    val guide: EventDispatcher?
) : RecyclerView.ViewHolder(binding.root)
