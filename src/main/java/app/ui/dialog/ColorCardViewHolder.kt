/*
 * Wraps a LayerItemBinding as a RecyclerView row holder, giving the binding's root view to the
 * base ViewHolder and keeping the binding public.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayerItemBinding

@SuppressLint("ClickableViewAccessibility")
class ColorCardViewHolder(val layerItemBinding: LayerItemBinding, itemClick: ActionFunction)
    : RecyclerView.ViewHolder(layerItemBinding.root)
