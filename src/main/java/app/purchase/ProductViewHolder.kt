package app.purchase

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractItemBinding
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel
import palette.ActionClickListener
import app.binding.ProductItemModel

/**
 * 商品 ViewHolder
 */
class ProductViewHolder(
    val binding: AbstractItemBinding,
    val viewModel: PurchaseViewModel,
    val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The click listener is set once per holder, not on every bind. The banner and header holders
     * pass 26 and 27.
     */
    init {
        binding.clickListener = ActionClickListener(this, 25)
    }

    fun bind(product: ProductItem) {
        // The same dimension caps both width and height.
        binding.imageView.maxWidth = activity.resources.getDimensionPixelOffset(2131099875)
        binding.imageView.maxHeight = activity.resources.getDimensionPixelOffset(2131099875)
        binding.imageView.setImageResource(PurchaseViewModel.iconResIds[product.id]!!)
        binding.run {
            text = product.title
            productId = product.id
            // Inside run, viewModel means the binding property, so the holder's own view model is
            // qualified explicitly. Every bind creates a new item model for the product id.
            viewModel = ProductItemModel(product.id, this@ProductViewHolder.viewModel.repository)
            // The fields mark nothing dirty, so a full pass hands the listener and label on.
            invalidateAll()
        }
    }
}
