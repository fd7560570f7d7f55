/*
 * Connects to Google Play Billing once per application and turns the store's answers into flows
 * the UI collects: per-product purchase states, titles and prices, the active subscription,
 * completed-purchase events and the last flow error. A successful connection triggers a
 * product-details query, then a full purchase refresh. Later purchases arrive through
 * onPurchasesUpdated. Both paths go through processPurchases, which records states, then consumes
 * bean packs and acknowledges other purchases. Grants are emitted only after the store confirms a
 * consume or an acknowledge. The subscription tokens recorded there let launchUpgradeFlow replace
 * the held plan.
 */
package billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Title and formatted price of one store product. */
data class ProductInfo(val title: String, val price: String)

/**
 * Google Play Billing for the bean packs (consumed on purchase) and the monthly/yearly
 * subscriptions. Every state starts as "not purchased" and changes only from what the Play store
 * reports: without a store connection nothing is purchased and nothing is granted.
 */
class BillingDataSource private constructor(
    context: Context,
    private val knownInAppProducts: Array<String>,
    private val knownSubscriptionProducts: Array<String>,
    private val autoConsumeProducts: Array<String>
) : PurchasesUpdatedListener, BillingClientStateListener, ConsumeResponseListener {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later setup callbacks
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The application this source serves; a new Application (a fresh process) gets a new source. */
    private val appContext: Context = context.applicationContext

    /**
     * Pending one-time purchases are enabled, so a purchase can first arrive as PENDING and only
     * later as PURCHASED.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .enableAutoServiceReconnection()
        .build()

    /**
     * The union of all three lists keys every state map. Lookups of ids outside it return null,
     * and the ?. writes skip them.
     */
    private val allProducts: List<String> =
        (knownInAppProducts.asList() + knownSubscriptionProducts.asList() + autoConsumeProducts.asList()).distinct()

    /** One-time purchase state (Purchase.PurchaseState) of every known product id. */
    val productInApp: Map<String, MutableStateFlow<Int>> =
        allProducts.associateWith { MutableStateFlow(Purchase.PurchaseState.UNSPECIFIED_STATE) }

    /** Subscription purchase state (Purchase.PurchaseState) of every known product id. */
    val productSubs: Map<String, MutableStateFlow<Int>> =
        allProducts.associateWith { MutableStateFlow(Purchase.PurchaseState.UNSPECIFIED_STATE) }

    /**
     * Null until the store sends details. productFlows filters the null out, so collectors first
     * see a real title and price.
     */
    private val productInfo: Map<String, MutableStateFlow<ProductInfo?>> =
        allProducts.associateWith { MutableStateFlow<ProductInfo?>(null) }

    /** Title and price of every known product, once the store has sent them. */
    val productFlows: Map<String, Flow<ProductInfo>> = productInfo.mapValues { it.value.filterNotNull() }

    /**
     * Filled by query(). launch() refuses to start a flow for an id missing here, so no purchase
     * can begin before details arrive.
     */
    private val detailsById = ConcurrentHashMap<String, ProductDetails>()

    /** Subscription products the store offers; null until the store has answered. */
    val iabBeans = MutableStateFlow<List<ProductDetails>?>(null)

    /** Product id of each newly completed purchase, once per unit bought. */
    val newPurchaseFlow = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /** Product ids of each bean purchase the store has consumed. */
    val productFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 16)

    /** Response code (BillingClient.BillingResponseCode) of the last failed purchase flow; 0 = OK. */
    val beans = MutableStateFlow(BillingClient.BillingResponseCode.OK)

    /**
     * Active subscription as (product id, purchase date); (null, null) once the store reports
     * none, null while it has not answered.
     */
    val userFlow = MutableStateFlow<Pair<String?, Date?>?>(null)

    val productDetails: StateFlow<Pair<String?, Date?>?> get() = userFlow

    /**
     * Purchase token per subscription product, used as the old token for upgrades. It is cleared
     * on every complete SUBS refresh.
     */
    private val subscriptionTokens = ConcurrentHashMap<String, String>()
    /**
     * In-flight consumes keyed by token. The entry blocks a second consume of the same token and
     * carries the quantity to onConsumeResponse.
     */
    private val pendingConsumes = ConcurrentHashMap<String, Purchase>()

    init {
        try {
            // A failure here is only logged. Every state then stays at its not-purchased start.
            billingClient.startConnection(this)
        } catch (e: Exception) {
            Log.e(TAG, "billing connection failed", e)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.responseCode + " " + billingResult.debugMessage)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Details go first, so prices and detailsById are filled before purchases are
            // processed. Both run on the Default dispatcher, not on the billing callback thread.
            scope.launch {
                queryProductDetails()
                refresh()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // The client reconnects by itself (enableAutoServiceReconnection).
        Log.d(TAG, "onBillingServiceDisconnected")
    }

    private suspend fun queryProductDetails() {
        // Bean packs are one-time products, so they are queried as INAPP together with the other
        // one-time ids.
        query(BillingClient.ProductType.INAPP, (knownInAppProducts.asList() + autoConsumeProducts.asList()).distinct())
        val subs = query(BillingClient.ProductType.SUBS, knownSubscriptionProducts.asList())
        // A failed SUBS query leaves iabBeans untouched, so null keeps meaning the store has not
        // answered.
        if (subs != null) {
            iabBeans.value = subs
        }
    }

    private suspend fun query(type: String, ids: List<String>): List<ProductDetails>? {
        // No ids means no store call, and the result counts as a successful empty answer. iabBeans
        // would then become an empty list.
        if (ids.isEmpty()) return emptyList()
        val params = QueryProductDetailsParams.newBuilder().setProductList(ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }).build()
        val result = billingClient.queryProductDetails(params)
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "queryProductDetails " + type + ": " + result.billingResult.debugMessage)
            return null
        }
        val list = result.productDetailsList ?: emptyList()
        for (details in list) {
            detailsById[details.productId] = details
            // Ids the store returns that are not known to this source get no ProductInfo.
            productInfo[details.productId]?.value = ProductInfo(details.title, priceOf(details))
        }
        return list
    }

    private fun priceOf(details: ProductDetails): String {
        // One-time products use their single price. Subscriptions use the last pricing phase of
        // the first offer, which follows any introductory phases. For example, a free trial
        // followed by the regular price gives the regular price's text. With no phases, the result
        // is an empty string.
        details.oneTimePurchaseOfferDetails?.let { return it.formattedPrice }
        val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
        return phases?.lastOrNull()?.formattedPrice ?: ""
    }

    /** Asks the store for the current purchases; does nothing while no store is connected. */
    suspend fun refresh() {
        // isReady is false before setup and while reconnecting. The call then returns without
        // querying, and onBillingSetupFinished calls it again once connected.
        if (!billingClient.isReady) return
        for (type in arrayOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val result = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(type).build()
            )
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // complete = true because this list is everything the store holds for the type.
                processPurchases(result.purchasesList, type, true)
            } else {
                Log.e(TAG, "queryPurchases " + type + ": " + result.billingResult.debugMessage)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val code = billingResult.responseCode
        if (code == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                // One update can mix types, so purchases are split by whether any of their
                // products is a known subscription.
                processPurchases(purchases.filter { isInApp(it) }, BillingClient.ProductType.INAPP, false)
                processPurchases(purchases.filter { !isInApp(it) }, BillingClient.ProductType.SUBS, false)
            }
        } else {
            Log.d(TAG, "onPurchasesUpdated: " + code + " " + billingResult.debugMessage)
            // A user cancel is not treated as an error, so beans keeps its previous code.
            if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
                beans.value = code
            }
        }
    }

    /**
     * Ids found in neither the subscription list nor the others still count as one-time.
     */
    private fun isInApp(purchase: Purchase): Boolean =
        purchase.products.none { knownSubscriptionProducts.contains(it) }

    /**
     * complete: the list is everything the store holds for this type, so products missing from
     * it are not purchased.
     */
    private fun processPurchases(purchases: List<Purchase>, type: String, complete: Boolean) {
        val states = if (type == BillingClient.ProductType.SUBS) productSubs else productInApp
        if (complete) {
            // Every state is reset before the list is applied. This way a refunded or expired
            // product, missing from the store's answer, reads as not purchased.
            for (state in states.values) state.value = Purchase.PurchaseState.UNSPECIFIED_STATE
            if (type == BillingClient.ProductType.SUBS) subscriptionTokens.clear()
        }
        var activeSubscription: Purchase? = null
        for (purchase in purchases) {
            for (id in purchase.products) {
                // Each product of the purchase takes its state here, PENDING included, before the
                // PURCHASED filter below.
                states[id]?.value = purchase.purchaseState
            }
            // Pending purchases are only recorded. Nothing is consumed, acknowledged or granted
            // until a later update brings PURCHASED.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (type == BillingClient.ProductType.SUBS) {
                // If several subscriptions are purchased, the last one in the list becomes the
                // active one.
                activeSubscription = purchase
                for (id in purchase.products) subscriptionTokens[id] = purchase.purchaseToken
                if (!purchase.isAcknowledged) acknowledge(purchase)
            } else if (purchase.products.any { autoConsumeProducts.contains(it) }) {
                consume(purchase)
            } else if (!purchase.isAcknowledged) {
                acknowledge(purchase)
            }
        }
        if (type == BillingClient.ProductType.SUBS) {
            if (activeSubscription != null) {
                // Uses the purchase's first product id; purchaseTime is in epoch milliseconds.
                userFlow.value = Pair(activeSubscription.products.firstOrNull(), Date(activeSubscription.purchaseTime))
            } else if (complete) {
                userFlow.value = Pair(null, null)
            }
        }
    }

    private fun consume(purchase: Purchase) {
        // One consume per purchase token at a time; the beans are granted in onConsumeResponse.
        if (pendingConsumes.putIfAbsent(purchase.purchaseToken, purchase) != null) return
        billingClient.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), this
        )
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // Unknown or already handled tokens are ignored. The entry is removed even on failure, so
        // a later refresh can try the consume again.
        val purchase = pendingConsumes.remove(purchaseToken) ?: return
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "consume failed: " + billingResult.debugMessage)
            return
        }
        for (id in purchase.products) {
            productInApp[id]?.value = Purchase.PurchaseState.UNSPECIFIED_STATE
            // A quantity of 3 emits the id three times. tryEmit never suspends: with no collector
            // the value is not kept, and once 16 values wait on a slow collector, further ones are
            // dropped.
            repeat(purchase.quantity) { newPurchaseFlow.tryEmit(id) }
        }
        productFlow.tryEmit(purchase.products)
    }

    private fun acknowledge(purchase: Purchase) {
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only a newly acknowledged purchase emits here. An already acknowledged one skips
                // acknowledge(), so refreshes do not report it again.
                for (id in purchase.products) newPurchaseFlow.tryEmit(id)
            } else {
                Log.e(TAG, "acknowledge failed: " + result.debugMessage)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, productId: String) {
        launch(activity, productId, null)
    }

    /** Replaces the subscription oldProductId with productId; a plain purchase if none is held. */
    fun launchUpgradeFlow(activity: Activity, productId: String, oldProductId: String) {
        // With no token recorded for oldProductId, the null makes launch() start a plain purchase.
        launch(activity, productId, subscriptionTokens[oldProductId])
    }

    private fun launch(activity: Activity, productId: String, oldToken: String?) {
        val details = detailsById[productId]
        if (details == null) {
            Log.e(TAG, "no product details for " + productId)
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions need an offer token, and the first offer is used. One-time products have
        // no subscription offers and skip this.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build()))
        // With an old token, the flow replaces that subscription. WITH_TIME_PRORATION switches at
        // once and credits the unused time of the old plan.
        if (oldToken != null) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken)
                    .setSubscriptionReplacementMode(
                        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                    )
                    .build()
            )
        }
        val result = billingClient.launchBillingFlow(activity, builder.build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "launchBillingFlow: " + result.responseCode + " " + result.debugMessage)
            // Launch errors are reported on beans, the same flow that carries failed purchase
            // updates.
            beans.value = result.responseCode
        }
    }

    companion object {
        private const val TAG = "Knitting"

        /**
         * Volatile so the unlocked read in getInstance sees a fully built source.
         */
        @Volatile
        private var instance: BillingDataSource? = null

        /**
         * The cached source is returned only for the same Application object; otherwise a new one
         * is built. Product lists passed on later calls for the same application are ignored.
         */
        @JvmStatic
        fun getInstance(
            context: Context,
            knownInAppProducts: Array<String>,
            knownSubscriptionProducts: Array<String>,
            autoConsumeProducts: Array<String>
        ): BillingDataSource = instance?.takeIf { it.appContext === context.applicationContext } ?: synchronized(this) {
            // Checked again under the lock, so two threads that both missed the first check build
            // only one source.
            instance?.takeIf { it.appContext === context.applicationContext } ?: BillingDataSource(
                context, knownInAppProducts, knownSubscriptionProducts, autoConsumeProducts
            ).also { instance = it }
        }
    }
}
