package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbBase
import com.dradenex.ixvetix.model.Picture

/**
 * Picture grid of the home "free pictures" row (home_freepic_item tiles). A tap calls itemClick
 * and a long press calls listener, each with the tile view, its Picture and its position.
 */
class PicPageAdapter(val itemClick: (View, Any, Int) -> Any?) :
    ListAdapter<Any, PicPageAdapter.PageViewHolder>(PictureDiff()) {

    var listener: ((View, Any, Int) -> Any?)? = null

    class PageViewHolder(val binding: ThumbBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ThumbBase.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val picture = getItem(position) as Picture
        // A saved work path takes priority over the source image.
        holder.binding.imagePath = picture.workPath ?: picture.absoluteSrcPath
        holder.binding.overlayView.setOnClickListener { itemClick(it, picture, holder.adapterPosition) }
        holder.binding.overlayView.setOnLongClickListener { view ->
            listener?.let { it(view, picture, holder.adapterPosition); true } ?: false
        }
        holder.binding.executePendingBindings()
    }

    private class PictureDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as? Picture)?.id == (newItem as? Picture)?.id

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
