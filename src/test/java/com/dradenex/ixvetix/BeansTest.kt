package com.dradenex.ixvetix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.purchase.BannerViewHolder
import app.purchase.ProductViewHolder
import app.purchase.TransactionsDialog
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.ui.mywork.MyWorkActivity
import com.dradenex.ixvetix.ui.purchase.PurchaseActivity
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import preferences.AppPrefs
import java.time.Duration
import java.util.TimeZone

/** The beans store, the subscription, the daily sign-in and the ads. */
@RunWith(RobolectricTestRunner::class)
class BeansTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dao get() = KnittingDatabase.getInstance(ctx).gameStateDao()

    @Before
    fun freshDatabase() {
        // Each test has its own app files; the database must not stay open on the last test's file.
        KnittingDatabase.INSTANCE = null
    }

    private fun beans() = dao.findGameState("beans")?.value ?: 0

    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for work the app runs on its IO / Default threads. */
    private fun waitFor(what: String, cond: () -> Boolean) = waitFor(what, 5000, cond)

    private fun purchaseIntent(cls: Class<*>) = Intent(ctx, cls)

    /** What the store sends to the app's billing listener when a subscription was bought. */
    /** purchaseState 0 = purchased, 4 = pending, as the store writes it. */
    private fun purchase(product: String, state: Int = 0) = Purchase(
        """{"orderId":"GPA.1","packageName":"${ctx.packageName}","productId":"$product",""" +
            """"purchaseTime":${System.currentTimeMillis()},"purchaseState":$state,"purchaseToken":"token-$product","acknowledged":false}""",
        "signature")

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private fun storeReportsSubscription(home: MainActivity, product: String) {
        ViewModelProvider(home)[MainViewModel::class.java].billRepository.billingDataSource.onPurchasesUpdated(
            result(BillingClient.BillingResponseCode.OK), listOf(purchase(product))
        )
        waitFor("VIP") { KnittingApp.isVip }
    }

    // Drawer -> VIP: the page shows the beans count, and its store entry opens the subscription screen.
    @Test
    fun drawerVipOpensThePageWithBeansAndItsStoreEntry() {
        val driver = AppDriver("vip").launch()
        val home = driver.activity as HomeActivity
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.SettingsFragment, 0)
        driver.idle()
        assertEquals(R.id.SettingsFragment, home.navController.currentDestination?.id)
        assertEquals("0", (driver.find("nameView") as TextView).text.toString())
        driver.tap("storeView")
        assertTrue(driver.activity is SubscribeActivity)
    }

    /** Without a store connection the billing flow logs that it has no details for the product. */
    private fun reachedBilling(product: String) =
        ShadowLog.getLogsForTag("Knitting").any { it.msg == "no product details for $product" }

    @Test
    fun storeAndSubscribeShowProductsAndBuyingWithoutStoreGrantsNothing() {
        val store = AppDriver("beans-store").launch(purchaseIntent(PurchaseActivity::class.java)).activity as PurchaseActivity
        val list = store.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(5, list.adapter!!.itemCount)
        later(100)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        val before = beans()
        // Tap "buy" on the first bean pack: there is no store here, so nothing is bought.
        val pack = list.findViewHolderForAdapterPosition(1) as BannerViewHolder
        assertEquals("beans_level1", pack.binding.productId)
        pack.binding.rightDivider.performClick()
        later(500)
        assertTrue(reachedBilling("beans_level1"))
        assertEquals(before, beans())
        assertTrue(dao.loadAllTransactions().isEmpty())
        // The special offer (the first card) goes to the same billing flow: the store stays open, nothing granted.
        val offer = list.findViewHolderForAdapterPosition(0) as ProductViewHolder
        assertEquals("special_offer", offer.binding.productId)
        offer.binding.divider.performClick()
        later(500)
        assertTrue(reachedBilling("special_offer"))
        assertFalse(store.isFinishing)
        assertEquals(before, beans())
        assertTrue(dao.loadAllTransactions().isEmpty())

        val driver = AppDriver("subscribe").launch(purchaseIntent(SubscribeActivity::class.java))
        val sub = driver.activity as SubscribeActivity
        assertTrue(sub.findViewById<View>(R.id.monthly_layout).isShown)
        assertTrue(sub.findViewById<View>(R.id.year_layout).isShown)
        val vm = ViewModelProvider(sub)[PurchaseViewModel::class.java]
        vm.launchBillingFlow(sub)
        later(500)
        assertNull(vm.repository.billingDataSource.userFlow.value)
        assertFalse(sub.findViewById<View>(R.id.monthly_layout).isSelected || sub.findViewById<View>(R.id.year_layout).isSelected)
        assertFalse(KnittingApp.isVip)
    }

    @Test
    fun completedPurchaseAddsBeansTransactionAndVip() {
        val store = AppDriver("beans-bought").launch(purchaseIntent(PurchaseActivity::class.java)).activity as PurchaseActivity
        val before = beans()
        // The store has completed a purchase of the 3,600-bean pack.
        (store.viewModelDelegate.value as PurchaseViewModel).repository.billingDataSource.newPurchaseFlow.tryEmit("beans_level1")
        waitFor("beans") { beans() == before + 3600 }
        val rows = dao.loadAllTransactions()
        assertEquals(1, rows.size)
        assertEquals(3600, rows[0].value)

        TransactionsDialog().show(store.supportFragmentManager, "TransactionsDialog")
        later(200)
        val dialog = store.supportFragmentManager.findFragmentByTag("TransactionsDialog") as TransactionsDialog
        val history = dialog.dialog!!.findViewById<RecyclerView>(R.id.transactionList)
        waitFor("history") { history.adapter?.itemCount == 1 }

        // The classic home keeps the VIP state from the store's report.
        AppPrefs.putBoolean("new_ui_style", false)
        val home = AppDriver("vip-bought").launch().activity as MainActivity
        assertFalse(KnittingApp.isVip)
        storeReportsSubscription(home, "yearly")
        assertTrue(KnittingApp.isVip)
    }

    @Test
    fun pendingOrFailedPurchasesGrantNothing() {
        val store = AppDriver("pending").launch(purchaseIntent(PurchaseActivity::class.java)).activity as PurchaseActivity
        val billing = (store.viewModelDelegate.value as PurchaseViewModel).repository.billingDataSource
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
            listOf(purchase("beans_level2", 4), purchase("yearly", 4)))
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), null)
        later(500)
        assertEquals(Purchase.PurchaseState.PENDING, billing.productInApp["beans_level2"]!!.value)
        assertNull(billing.userFlow.value)
        assertEquals(0, beans())
        assertTrue(dao.loadAllTransactions().isEmpty())
        // The failure is told to the user.
        assertEquals(store.getString(2131951741), ShadowToast.getTextOfLatestToast())
    }

    private fun today() = ((System.currentTimeMillis() + TimeZone.getDefault().rawOffset) / 86400000).toInt()

    @Test
    fun dailySignInGivesTheDaysBeansOnce() {
        val driver = AppDriver("daily-sign").launch()
        val home = driver.activity as HomeActivity
        val start = beans()
        var sign = openDailySign(home)
        waitFor("sign dates") { sign.totalDays > 0 && sign.isLoaded }
        // The nine days are on screen, each with its beans.
        driver.shot("days")
        val days = sign.binding!!.recyclerView
        assertEquals(listOf(80, 120, 180, 300, 600, 200, 300, 500, 1000).map { "+$it" },
            (0 until days.childCount).map { days.getChildAt(it).findViewById<TextView>(R.id.tv_header_coins).text.toString() })
        val button = sign.confirmButton as Button
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        waitFor("day 1 beans") { beans() == start + 80 }
        later(3000)
        sign.dismiss()
        later(100)

        // The same day again: nothing more to claim.
        sign = openDailySign(home)
        waitFor("sign dates") { sign.totalDays == today() }
        later(200)
        assertFalse(sign.isLoaded)
        assertEquals(View.GONE, sign.confirmButton!!.visibility)
        assertEquals(start + 80, beans())
        sign.dismiss()
        later(100)

        // Back two days after a cycle's last day: today pays the first day and starts a new cycle.
        dao.saveInt(today() - 11, "start_sign_date_v2")
        dao.saveInt(today() - 3, "sign_date_v2")
        sign = openDailySign(home)
        waitFor("sign dates") { sign.totalDays > 0 && sign.isLoaded }
        sign.confirmButton!!.performClick()
        waitFor("the first day's beans") { beans() == start + 160 }
        waitFor("a new cycle from today") { dao.findGameState("start_sign_date_v2")?.value == today() }
    }

    @Test
    fun rewardedAdRecoversTheMissedDayAndVipSeesNoAds() {
        val home = AppDriver("rewarded").launch().activity as HomeActivity
        // Signed days 1 and 2 of a cycle, then missed yesterday.
        dao.saveInt(today() - 3, "start_sign_date_v2")
        dao.saveInt(today() - 2, "sign_date_v2")
        val start = beans()
        KnittingApp.instance!!.loadRewardedAd()
        waitFor("rewarded ad") { KnittingApp.instance!!.isRewardedReady() }
        val sign = openDailySign(home)
        waitFor("sign dates") { sign.totalDays > 0 && sign.canWatchAd() }
        val button = sign.confirmButton!!
        assertEquals(home.getString(R.string.work_cost_empty), button.text.toString())
        button.performClick()
        later(1000)
        // The ad was watched: yesterday counts as signed and today's (third-day) beans can be claimed.
        assertEquals(today() - 1, dao.findGameState("sign_date_v2")!!.value)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        waitFor("day 3 beans") { beans() == start + 300 }

        // Without VIP a screen with a banner slot gets its banner.
        val free = AppDriver("banner").launch(purchaseIntent(MyWorkActivity::class.java)).activity as MyWorkActivity
        waitFor("banner") { free.adView != null }

        AppPrefs.putBoolean("new_ui_style", false)
        storeReportsSubscription(AppDriver("vip-home").launch().activity as MainActivity, "monthly")
        val works = AppDriver("vip-no-banner").launch(purchaseIntent(MyWorkActivity::class.java)).activity as MyWorkActivity
        later(500)
        assertNull(works.adView)
        assertFalse(KnittingApp.instance!!.showInterstitialAd(works, null))
    }
}
