/*
 * Holds one button card row of a RecyclerView. At construction it points the binding's click
 * listener at an ActionClickListener built with this holder and code 27.
 */
package app.purchase

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonCardBinding
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel
import palette.ActionClickListener

/**
 * 顶部 Header ViewHolder
 */
class HeaderViewHolder(
    val binding: ButtonCardBinding,
    viewModel: PurchaseViewModel,
    val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.clickListener = ActionClickListener(this, 27)
    }
}
