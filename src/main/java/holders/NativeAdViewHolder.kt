package holders

import androidx.recyclerview.widget.RecyclerView
import common.AdCardBinding

/** The home row that shows a bundled promo card (MyNativeAdView). */
class NativeAdViewHolder(val binding: AdCardBinding) : RecyclerView.ViewHolder(binding.root)
