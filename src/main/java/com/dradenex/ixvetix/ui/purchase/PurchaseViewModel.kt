/*
 * Bridges billing state to the purchase screens. BillingManager, held as repository, supplies
 * per-product flows and the beans state; GameStateRepository is kept alongside. observeProduct
 * merges a product's in-app and subscription flows into LiveData, observeBeans exposes the beans
 * state, and launchBillingFlow buys selectedPlan. The companion maps product ids to title and icon
 * resources.
 */
package com.dradenex.ixvetix.ui.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import android.app.Activity
import app.billing.ProductCombiner
import app.billing.ProductState
import app.catalog.BillingManager
import app.catalog.GameStateRepository
import com.dradenex.ixvetix.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class PurchaseViewModel(
    repository: BillingManager,
    gameStateRepository: GameStateRepository
) : ViewModel() {
    @JvmField
    val gameStateRepository: GameStateRepository = gameStateRepository
    @JvmField
    val repository: BillingManager = repository

    companion object {
        /**
         * Keys are the ids the purchase screens submit plus monthly and yearly, which share
         * beans_sub as icon. An unlisted id looks up as null.
         */
        @JvmField
        val titleResIds: HashMap<String, Int>
        @JvmField
        val iconResIds: HashMap<String, Int>

        /**
         * Filled once in the companion initializer and never written again.
         */
        init {
            iconResIds = HashMap<String, Int>().apply {
                put("monthly", R.drawable.beans_sub)
                put("yearly", R.drawable.beans_sub)
                put("special_offer", R.drawable.beans_special)
                put("beans_level1", R.drawable.beans_g1)
                put("beans_level2", R.drawable.beans_g2)
                put("beans_level3", R.drawable.beans_g3)
                put("beans_level4", R.drawable.beans_g4)
            }

            titleResIds = HashMap<String, Int>().apply {
                put("monthly", R.string.purchase_sub_monthly)
                put("yearly", R.string.purchase_sub_yearly)
                put("special_offer", R.string.purchase_beans_special_offer)
                put("beans_level1", R.string.beans_level1_title)
                put("beans_level2", R.string.beans_level2_title)
                put("beans_level3", R.string.beans_level3_title)
                put("beans_level4", R.string.beans_level4_title)
            }
        }
    }

    /**
     * Both productInApp and productSubs must hold productId, or !! throws NullPointerException.
     * combine emits once each flow has emitted, then on every later emission of either, handing
     * ProductCombiner the in-app value first.
     */
    public fun observeProduct(productId: String) : LiveData<ProductState> {
        val billingManager = this.repository
        val production = billingManager.billingDataSource

        val productSubs = production.productSubs
        val sp = productSubs.get(productId)!!

        val productInApp = production.productInApp
        val ip = productInApp.get(productId)!!

        val transform = ProductCombiner(3, null)
        return (
            combine(
                ip as Flow<*>,
                sp as Flow<*>,
                transform
            )
        ).asLiveData()
    }

    public fun observeBeans(): LiveData<*> {
        val billingDataSource = this.repository.billingDataSource
        val beans = billingDataSource.beans
        // asStateFlow gives a read-only view, and the LiveData delivers the state's current value
        // as soon as an observer becomes active.
        return beans.asStateFlow().asLiveData()
    }

    /** The plan the subscribe screen buys; an owned monthly plan is upgraded (BillingManager). */
    var selectedPlan = "yearly"

    /**
     * Reads selectedPlan at call time, so the plan set last before the call (yearly by default) is
     * the one bought.
     */
    fun launchBillingFlow(activity: Activity) {
        repository.launchPurchase(activity, selectedPlan)
    }

    /** Queries the owned purchases again, so the owned plan and the products are current. */
    suspend fun checkSubscription() {
        repository.billingDataSource.refresh()
    }
}
