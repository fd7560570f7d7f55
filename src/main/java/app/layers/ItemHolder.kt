package app.layers

import androidx.recyclerview.widget.RecyclerView
import databinding.LayerItemBinding

/** A row of the layer list; keeps its adapter so row listeners can reach the layer callbacks. */
class ItemHolder(val adapter: LayerListAdapter, val binding: LayerItemBinding) : RecyclerView.ViewHolder(binding.root)
