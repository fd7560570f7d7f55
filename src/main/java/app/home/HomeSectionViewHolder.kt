package app.home

import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionBase
import app.model2.HomeCategory
import com.dradenex.ixvetix.ui.home.HomeViewModel

/** One album page of the old home screen (item_home); a tap goes to [clickCallback]. */
class HomeSectionViewHolder(
    val binding: ActionBase,
    val viewModel: HomeViewModel,
    val clickCallback: (HomeCategory, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root)
