/*
 * Credits beans when the billing source reports a purchase and starts purchases. The two
 * subscription SKUs go through an upgrade flow that replaces the other subscription. Each
 * instance's init writes the bean amounts into the shared companion map. It also starts a
 * GlobalScope collector that is not tied to the manager's lifetime.
 */
package app.catalog

import android.app.Activity
import billing.BillingDataSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BillingManager(
    val billingDataSource: BillingDataSource,
    private val gameStateRepository: GameStateRepository) {

    companion object {
        val INAPP_SKUS = arrayOf("special_offer", "beans_level1", "beans_level2", "beans_level3", "beans_level4") 
        val SUBSCRIPTION_SKUS = arrayOf("monthly", "yearly")

        /** Beans each product gives, filled when the manager starts. */
        @JvmField
        val skuBeanAmounts = HashMap<String, Int>()

        val PRODUCT_SKUS = arrayOf("special_offer", "beans_level1", "beans_level2", "beans_level3", "beans_level4")
    }


    init {
        // Beans granted for each SKU
        skuBeanAmounts["special_offer"] = 12800
        skuBeanAmounts["beans_level1"] = 3600
        skuBeanAmounts["beans_level2"] = 8000
        skuBeanAmounts["beans_level3"] = 20000
        skuBeanAmounts["beans_level4"] = 50000

        // Collects purchases reported by the billing source
        GlobalScope.launch {
            // Only SKUs present in skuBeanAmounts credit beans, so "monthly" and "yearly"
            // purchases add nothing here; credits are logged with tag 0.
            billingDataSource.newPurchaseFlow.collect { sku ->
                skuBeanAmounts[sku]?.let { gameStateRepository.addBeans(it, 0) }
            }
        }
    }

    fun launchPurchase(activity: Activity, sku: String) {
        // Each subscription names the other as the one being replaced: buying "yearly" passes
        // "monthly" as the old SKU, and the reverse also holds.
        val oldSkuId = when (sku) {
            "monthly" -> "yearly"
            "yearly" -> "monthly"
            else -> null
        }

        if (oldSkuId == null)
            billingDataSource.launchBillingFlow(activity, sku)
        else
            billingDataSource.launchUpgradeFlow(activity, sku, oldSkuId)
    }
}
