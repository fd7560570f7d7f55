/*
 * Reads the PurchaseViewModel from the activity's view model delegate and asks its repository's
 * billing data source to refresh. The cast throws on any other type.
 */
package app.purchase

import com.dradenex.ixvetix.ui.purchase.PurchaseActivity
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel
import kotlinx.coroutines.CoroutineScope

class PurchaseStateCollector(private val activity: PurchaseActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModelDelegate.value as PurchaseViewModel).repository.billingDataSource.refresh()
    }
}
