/*
 * Holds a pixel-artwork row's binding and its two tap callbacks, which ItemActionInvoker reads
 * when the row is clicked.
 */
package app.brush

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolItemBinding
import app.model2.PixelArtwork

class PixelArtViewHolder(
    val binding: ToolItemBinding,
    val itemClick: (View, PixelArtwork, Int) -> Any?,
    val itemMoreClick: (View, PixelArtwork, Int) -> Any?
) : RecyclerView.ViewHolder(binding.root)
