package app.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.catalog.BillingManager
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * The view model of one bean-store card (bean_store_item, bean_store_gift): the store's title and
 * price of [productId] as they arrive from Play Billing, and the app's own title for it. Until the
 * store answers both texts are null and the cards show their placeholder strings.
 */
class ProductItemModel(val productId: String?, billing: BillingManager) {
    private val info = productId?.let { billing.billingDataSource.productFlows[it] } ?: emptyFlow()

    @JvmField
    val primaryText: LiveData<String> = info.map { it.title }.asLiveData()

    @JvmField
    val secondaryText: LiveData<String> = info.map { it.price }.asLiveData()

    @JvmField
    val labelRes: Int? = productId?.let { PurchaseViewModel.titleResIds[it] }
}
