package holders

import androidx.recyclerview.widget.RecyclerView
import app.home.PictureClickListener
import databinding.ItemBannerBinding

/** The home banner row; a tapped page goes to [pictureListener]. */
class PictureLongClickHandler(
    val binding: ItemBannerBinding,
    val pictureListener: PictureClickListener
) : RecyclerView.ViewHolder(binding.root)
