/*
 * Click listener for a pixel-artwork row: kind 0 calls the holder's itemClick and any other kind
 * calls itemMoreClick, with the item and its bound position; a null view throws.
 */
package app.brush

import android.view.View
import app.model2.PixelArtwork

class ItemActionInvoker(
    val holder: PixelArtViewHolder,
    val item: PixelArtwork,
    val position: Int,
    val kind: Int
) : brush.ItemClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                holder.itemClick(v!!, item, position)
            }
            else -> {
                holder.itemMoreClick(v!!, item, position)
            }
        }
    }
}
