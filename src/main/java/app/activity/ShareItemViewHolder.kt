/*
 * Holds a row's binding and the click callback the adapter passes in when it creates the holder.
 */
package app.activity

import androidx.recyclerview.widget.RecyclerView
import app.model2.InviteInfo
import com.dradenex.ixvetix.databinding.ItemShareMenuBinding

class ShareItemViewHolder(
    val binding: ItemShareMenuBinding,
    val onItemClick: (InviteInfo) -> Unit
) : RecyclerView.ViewHolder(binding.root)
