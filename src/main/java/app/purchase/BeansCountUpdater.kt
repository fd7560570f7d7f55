/*
 * Writes the dialog's index, formatted by AppHelper.formatNumber, into the binding's secondary
 * count view. BeansLoader runs it on the main dispatcher after setting index, and the call throws
 * if binding is null.
 */
package app.purchase

import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import com.dradenex.ixvetix.ui.view.CountAnimationTextView
import kotlinx.coroutines.CoroutineScope
import app.util.AppHelper

class BeansCountUpdater(private val dialog: PurchaseBeansDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dlg = dialog
        val g = dlg.binding!!
        val s = AppHelper.formatNumber(dlg.index)
        (g.secondary as CountAnimationTextView).text = s
    }
}
