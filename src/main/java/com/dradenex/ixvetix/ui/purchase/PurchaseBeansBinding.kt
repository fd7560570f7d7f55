package com.dradenex.ixvetix.ui.purchase

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dradenex.ixvetix.ui.view.CountAnimationTextView

/**
 * View binding of dialog_purchase_beans: first = the root, second = the beans count (beans_view),
 * third = the tip (beans_tip), fourth = the product list, fifth = the title (title_left).
 */
class PurchaseBeansBinding(
    @JvmField val first: LinearLayout,
    @JvmField val second: CountAnimationTextView,
    @JvmField val third: TextView,
    @JvmField val fourth: RecyclerView,
    @JvmField val fifth: TextView,
    @JvmField val kind: Int
) : ViewBinding {

    /** The beans count under the name the count updater uses. */
    val secondary: CountAnimationTextView get() = second

    override fun getRoot(): LinearLayout = first
}
