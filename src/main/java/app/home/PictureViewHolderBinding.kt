package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbBase
import com.dradenex.ixvetix.model.Picture

/** A picture tile (ThumbBase) whose tap goes to [clickCallback] with the tile and its picture. */
class PictureViewHolderBinding(
    val binding: ThumbBase,
    val clickCallback: (View, Picture) -> Unit
) : RecyclerView.ViewHolder(binding.root)
