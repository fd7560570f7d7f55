package app.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A card of the sign-in reward grid (palette_item and its checked-card twin): the card root, the
 * preview (an image, or the count text in the checked card), the card to check, the state icon,
 * the level label and the tint overlay.
 */
class LayerItemBinding(
    private val rootView: View,
    @JvmField val preview: View,
    @JvmField val card: View,
    @JvmField val stateIcon: View,
    @JvmField val label: View,
    @JvmField val overlay: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}
