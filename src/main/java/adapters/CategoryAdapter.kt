package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.gallery.CategoryViewModel

/**
 * Paged picture grid of one category (CategoryActivity). A tap hands the picture to onClick.
 * header is an optional list header view; CategoryActivity passes none.
 */
class CategoryAdapter(
    val header: View?,
    val viewModel: CategoryViewModel,
    val onClick: (Picture) -> Unit
) : PagingDataAdapter<Picture, CategoryAdapter.PictureHolder>(PictureDiff) {

    class PictureHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.picture_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_picture, parent, false)
        return PictureHolder(view)
    }

    override fun onBindViewHolder(holder: PictureHolder, position: Int) {
        // A placeholder (not yet loaded) row shows no picture and takes no taps.
        val picture = getItem(position)
        if (picture == null) {
            holder.image.setImageDrawable(null)
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.image.load(picture.absoluteSrcPath)
        holder.itemView.setOnClickListener { onClick(picture) }
    }

    private object PictureDiff : DiffUtil.ItemCallback<Picture>() {
        override fun areItemsTheSame(oldItem: Picture, newItem: Picture): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Picture, newItem: Picture): Boolean = oldItem == newItem
    }
}
