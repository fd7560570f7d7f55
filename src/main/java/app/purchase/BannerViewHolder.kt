/*
 * Holds one card row of a RecyclerView. At construction it points the binding's click listener at
 * an ActionClickListener built with this holder and code 26, so row clicks are routed there.
 */
package app.purchase

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractCardBinding
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel
import palette.ActionClickListener

/**
 * Banner ViewHolder
 */
class BannerViewHolder(
    val binding: AbstractCardBinding,
    val viewModel: PurchaseViewModel,
    val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.clickListener = ActionClickListener(this, 26)
    }
}
