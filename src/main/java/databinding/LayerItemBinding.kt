package databinding

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * A row of the pixel editor's layer list: thumbnail, select button, action (menu) button, name and
 * visibility toggle.
 */
class LayerItemBinding(
    private val rootView: FrameLayout,
    @JvmField val thumbnail: ImageView,
    @JvmField val selectButton: ImageButton,
    @JvmField val actionButton: ImageButton,
    @JvmField val nameText: TextView,
    @JvmField val visibilityButton: ImageButton
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
