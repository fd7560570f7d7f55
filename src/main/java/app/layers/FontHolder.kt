package app.layers

import androidx.recyclerview.widget.RecyclerView
import palette.MultiTypeListAdapter

/**
 * A font row of the text tool's font list. A tap goes to ClickHandler kind 17, which hands the
 * row's TextFont to the adapter's callback; clickCallback is that adapter.
 */
class FontHolder(val adapter: MultiTypeListAdapter, val binding: FontItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val clickCallback: MultiTypeListAdapter get() = adapter
}
