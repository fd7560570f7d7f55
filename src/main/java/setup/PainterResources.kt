package setup

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * The Play Billing client that the app connects at start, so that the store is ready when a
 * screen asks for products; [client] reports isReady() once the connection is set up.
 */
class PainterResources private constructor(val client: BillingClient) {
    companion object {
        @JvmStatic
        fun create(context: Context, listener: PurchasesUpdatedListener): PainterResources {
            val client = BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {}
                override fun onBillingServiceDisconnected() {}
            })
            return PainterResources(client)
        }
    }
}
