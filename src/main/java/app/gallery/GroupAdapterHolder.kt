package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemActionBase

/**
 * A group tile of GalleryAdapter (kind 1). [width] is the list width the tile size is computed
 * from; [itemClick] gets the cover view, the position and the group.
 */
class GroupAdapterHolder(
    val binding: ItemActionBase,
    val width: Int,
    val itemClick: (Any?, Any?, Any?) -> Unit
) : RecyclerView.ViewHolder(binding.root)
