/*
 * Shows a list of pictures that can loop: when infinite is set and there are at least two items,
 * it reports 1000 rows and folds each position back onto items by modulo. Binding writes each
 * picture's path into the generated card binding and rebinds at once, and every created row gets a
 * ClickHandler with id 0. Subclasses must also implement PictureBinder, since binding casts this
 * adapter to it.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractClickBinding
import app.binding.CardItemBinding2
import app.home.PictureBinder
import app.home.PictureViewHolder
import com.dradenex.ixvetix.ClickListener
import com.dradenex.ixvetix.model.Picture

abstract class PictureListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the RecyclerView first asks for a count, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<Any>

    var infinite: Boolean = false

    final override fun getItemCount(): Int {
        // With 5 items and infinite set, the list reports 1000 rows; a single item reports 1,
        // since there is nothing to loop.
        return if (infinite && items.size > 1) 1000 else items.size
    }

    final override fun getItemViewType(position: Int): Int {
        val size = items.size
        if (size != 0) {
            val wrappedPosition = (position + size) % size
        }
        // Every position reports view type 0, so one layout serves all rows.
        return 0
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PictureViewHolder
        val size = items.size
        // With 5 items, position 12 maps to (12 + 5) % 5 = 2.
        val adjustedPosition = if (size == 0) 0 else (position + size) % size
        val takeItem = items[adjustedPosition]
        val adapterSize = items.size

        val binder = this as PictureBinder
        val item = takeItem as Picture

        if (viewHolder is PictureViewHolder) {
            val binding = viewHolder.binding
            val absoluteSrcPath = item.absoluteSrcPath
            // stores the image path and schedules a rebind of the generated binding
            val bindingImpl = binding as CardItemBinding2
            bindingImpl.text = absoluteSrcPath
            // The dirty flag is ORed with 2L under the binding's own lock; executePendingBindings
            // then runs the scheduled rebind now instead of on the next frame.
            synchronized(bindingImpl) {
                bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
            }
            bindingImpl.notifyPropertyChanged(10)
            bindingImpl.requestRebind()
            // The listener gets the folded position, so a click in a looping list refers to the
            // real item index.
            binding.setOnClick(ClickListener(binder, adjustedPosition, 3, item))
            binding.executePendingBindings()
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131492971, parent, false)
        val binding = AbstractClickBinding.bind(view)

        val holder = PictureViewHolder(binding)
        val handler = ClickHandler(0, this, holder)
        view.setOnClickListener(handler)
        return holder
    }
}
