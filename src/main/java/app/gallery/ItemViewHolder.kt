/*
 * Holds an inflated color-item binding, whose root becomes the holder's item view, along with a
 * three-argument click callback that code using the holder can invoke.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorItemBinding

class ItemViewHolder(
    binding: ColorItemBinding,
    itemClick: (Any?, Any?, Any?) -> Any?
) : RecyclerView.ViewHolder(binding.root) {
    val binding: ColorItemBinding
    val itemClick: (Any?, Any?, Any?) -> Any?

    init {
        this.binding = binding
        this.itemClick = itemClick
    }
}
