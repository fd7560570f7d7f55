package app.activity

import androidx.recyclerview.widget.RecyclerView
import app.model2.InviteInfo
import app.ui.PopupMenuHelper

/**
 * Holds the bound views together with the item click callback.
 */
class ShareItemViewHolder(
    val binding: PopupMenuHelper,
    val onItemClick: (InviteInfo) -> Unit
) : RecyclerView.ViewHolder(binding.root)
