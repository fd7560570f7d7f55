/*
 * Row holder that keeps a text binding, the category view model and a group click listener
 * together, so PicturesAdapter can reach all three when it binds a category card.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView
import com.dradenex.ixvetix.ui.gallery.CategoryViewModel
import app.binding.AbstractTextBinding
import app.home.GroupFragmentHolder

class CategoryViewHolder(binding: AbstractTextBinding, viewModel: CategoryViewModel, itemClickListener: GroupFragmentHolder.GroupListener) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding
    val viewModel = viewModel
    val itemClickListener = itemClickListener
}
