package app.billing

import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation

/** Purchase state of one product: its one-time state and its subscription state. */
data class ProductState(val inApp: Int, val subs: Int) {
    val isPurchased: Boolean
        get() = inApp == Purchase.PurchaseState.PURCHASED || subs == Purchase.PurchaseState.PURCHASED
}

/**
 * The combine() transform of PurchaseViewModel.observeProduct: receives the product's in-app state
 * first and its subscription state second. arity and completion are the coroutine-lambda
 * constructor arguments and are not used.
 */
class ProductCombiner(arity: Int, completion: Continuation<*>?) : suspend (Any?, Any?) -> ProductState {
    override suspend fun invoke(inApp: Any?, subs: Any?): ProductState = ProductState(inApp as Int, subs as Int)
}
