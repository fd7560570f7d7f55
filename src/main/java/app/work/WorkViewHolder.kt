package app.work

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseWorkBinding

/**
 * A work tile of the my-works grid (app.brush.GalleryAdapter). Both callbacks get the tapped view,
 * the work and its position.
 */
class WorkViewHolder(
    val binding: BaseWorkBinding,
    val itemMoreClick: (View, Any, Int) -> Any?,
    val itemClick: (View, Any, Int) -> Any?
) : RecyclerView.ViewHolder(binding.root)
