/*
 * Shows share targets as rows with an icon and a label, and diffs each submitted list with
 * ItemDiffCallback. Each row is inflated and bound by hand. A tap on a row goes through
 * ClickHandler, which receives the holder and the row's item.
 */
package app.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.model2.InviteInfo
import app.ui.ViewBinder
import com.dradenex.ixvetix.databinding.ItemShareMenuBinding
import app.ui.listeners.ClickHandler
import com.dradenex.ixvetix.R
import palette.ItemDiffCallback

class ShareItemAdapter(
    private val onItemClick: (InviteInfo) -> Unit
) : ListAdapter<InviteInfo, ShareItemViewHolder>(ItemDiffCallback(4) as DiffUtil.ItemCallback<InviteInfo>) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_share_menu, parent, false)
        // missingId records which required child was not found, so the exception below can name
        // it. It starts as the icon's ID and switches to the label's ID once the icon has been
        // found.
        var missingId = 2131296755
        val icon = ViewBinder.findChildViewById(2131296755, view) as ImageView?
        if (icon != null) {
            val root = view as LinearLayout
            val label = ViewBinder.findChildViewById(2131297495, view) as TextView?
            if (label != null) {
                val binding = ItemShareMenuBinding(root, icon, root, label)
                return ShareItemViewHolder(binding, onItemClick)
            }
            missingId = 2131297495
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ShareItemViewHolder, position: Int) {
        val item = getItem(position)

        with(holder.binding) {
            icon.setImageDrawable(item.icon)

            val bg = item.backgroundRes
            // A zero resource means no background, so the old background is cleared. Without this,
            // a recycled row would keep the previous item's background.
            if (bg != 0) icon.setBackgroundResource(bg) else icon.background = null

            label.text = item.label

            holder.binding.container.setOnClickListener(ClickHandler(6, holder, item))
        }
    }
}
