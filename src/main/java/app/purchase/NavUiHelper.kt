package app.purchase

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import app.drawables.LottieTextDrawable
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog

/**
 * Runs when the "+N beans" animation of the bean shop ends: takes the scrim and the text off the
 * root's overlay, counts the shop's bean counter up from [startValue] by [amount], then runs
 * [callback].
 */
class NavUiHelper(
    private val layout: LinearLayout,
    private val overlay: Drawable,
    private val text: LottieTextDrawable,
    private val dialog: PurchaseBeansDialog,
    private val startValue: Int,
    private val amount: Int,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        layout.overlay.remove(overlay)
        layout.overlay.remove(text)
        // A null binding (view gone) skips the count, but the callback still runs.
        dialog.binding?.secondary?.animate(startValue, startValue + amount)
        callback()
    }
}
