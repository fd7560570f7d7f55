/*
 * Holds a list row's binding and the dispatcher that kind 0 events use for picture clicks.
 */
package app.brush

import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseListBinding

class PictureViewHolder(
    val binding: BaseListBinding,
    val pictureClickListener: EventDispatcher,
) : RecyclerView.ViewHolder(binding.getRoot())
