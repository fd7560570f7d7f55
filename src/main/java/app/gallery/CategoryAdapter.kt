/*
 * A view holder that wraps the root view of a banner pager binding and carries a two-argument item
 * click callback.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerPagerBinding

class CategoryAdapter(
    val binding: BannerPagerBinding,
    val itemClickCallback: (Any?, Any?) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
