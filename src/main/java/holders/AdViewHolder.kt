package holders

import androidx.recyclerview.widget.RecyclerView
import common.AdCardBinding

/** The home row that hosts the shared banner AdView in its card. */
class AdViewHolder(val binding: AdCardBinding) : RecyclerView.ViewHolder(binding.root)
