/*
 * Holds an icon item's binding and the dispatcher that handles clicks on that item.
 */
package app.brush

import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseIconBinding

class ItemViewHolder(
    val binding: BaseIconBinding,
    val itemClickCallback: EventDispatcher
) :
    RecyclerView.ViewHolder(binding.root)
