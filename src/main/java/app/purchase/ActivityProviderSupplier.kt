/*
 * Each call returns one of the activity's view model pieces, chosen by kind: 0 the factory, 1 the
 * store, anything else the creation extras.
 */
package app.purchase

import com.dradenex.ixvetix.ui.purchase.PurchaseActivity

class ActivityProviderSupplier(private val activity: PurchaseActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
