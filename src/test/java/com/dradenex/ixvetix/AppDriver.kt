package com.dradenex.ixvetix

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.dialog.BeansState
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dradenex.ixvetix.ui.home.HomeFragment
import com.facebook.FacebookSdk
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import preferences.AppPrefs

/**
 * Drives the app under Robolectric the way a user does: opens an activity (the launcher by
 * default), follows every startActivity to the screen that opens, taps views by id name, text or content description,
 * prints the texts shown and saves a PNG of the screen after each step under target/screens.
 */
class AppDriver(private val tag: String = "app") {
    val controllers = mutableListOf<ActivityController<out Activity>>()
    val activity: Activity get() = controllers.last().get()
    private var step = 0

    fun launch(intent: Intent? = null): AppDriver {
        val ctx = RuntimeEnvironment.getApplication()
        // Robolectric does not run the manifest's androidx.startup provider, which starts WorkManager on a device.
        if (!WorkManager.isInitialized()) WorkManager.initialize(ctx, Configuration.Builder().build())
        // Nor its FacebookInitProvider, which initializes the Facebook SDK from the manifest's meta-data.
        @Suppress("DEPRECATION") if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(ctx)
        val start = intent ?: ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.packageName)
        if (start.component == null) {
            val info = ctx.packageManager.queryIntentActivities(start, 0).first()
            start.setClassName(ctx, info.activityInfo.name)
        }
        open(start)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        controllers += Robolectric.buildActivity(cls, intent).setup()
        idle()
        follow()
        shot(cls.simpleName)
    }

    /** Opens each activity that the current one started, until none is left. */
    fun follow() {
        while (true) {
            val next = controllers.asReversed().firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity }
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: return
            if (next.component == null) {
                println("[$tag] intent for another app: ${next.action} ${next.data ?: ""}")
                continue
            }
            open(next)
        }
    }

    fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun roots(): List<View> {
        val list = mutableListOf<View>()
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) dialog.window?.decorView?.let { list += it }
        list += activity.window.decorView
        return list
    }

    fun find(key: String): View? {
        val res = activity.resources
        val id = res.getIdentifier(key, "id", activity.packageName)
        for (root in roots()) {
            if (id != 0) root.findViewById<View>(id)?.let { return it }
            all(root).firstOrNull { it.isShown && ((it as? TextView)?.text?.toString() ?: it.contentDescription?.toString()) == key }?.let { return it }
        }
        return null
    }

    fun tap(key: String): AppDriver {
        var view = find(key) ?: error("[$tag] no view '$key' on ${activity.javaClass.simpleName}; texts: ${texts()}")
        // A touch goes to the nearest clickable view, such as the row around a menu item's text.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
        follow()
        shot("tap-$key")
        return this
    }

    fun texts(): List<String> = roots().flatMap { all(it) }
        .filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }
        .map { (it as TextView).text.toString() }

    fun print(): AppDriver {
        println("[$tag] ${activity.javaClass.name}: ${texts()}")
        return this
    }

    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    fun shot(name: String) {
        step++
        try {
            val root = roots().first()
            layOut(root)
            val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val dir = File("target/screens").apply { mkdirs() }
            File(dir, "$tag-%02d-$name.png".format(step)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            println("[$tag] no screenshot: $e")
        }
    }
}

/** Runs the main looper until [cond] holds (work on other threads posts back to it), for at most [timeoutMs] of real time. */
fun waitFor(what: String, timeoutMs: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** VIP as the app gets it: the store reports a yearly subscription to the classic home's billing listener. */
fun buyVip(tag: String) {
    AppPrefs.putBoolean("new_ui_style", false)
    val home = AppDriver(tag).launch().activity as MainActivity
    val bought = Purchase(
        """{"orderId":"GPA.1","packageName":"${home.packageName}","productId":"yearly",""" +
            """"purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-yearly","acknowledged":false}""",
        "signature")
    ViewModelProvider(home)[MainViewModel::class.java].billRepository.billingDataSource
        .onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(bought))
    waitFor("VIP") { KnittingApp.isVip }
}

/** The home menu's daily sign-in: the dialog it opens. */
fun openDailySign(home: HomeActivity): BeansState {
    val host = home.supportFragmentManager.primaryNavigationFragment!!
    val fragment = host.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    fragment.onOptionsItemSelected(RoboMenuItem(R.id.daily_sign_in))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return fragment.childFragmentManager.findFragmentByTag("DailySignDialog") as BeansState
}

/**
 * Starts a test WorkManager for the app (in-memory records, synchronous executor), as the androidx.startup provider
 * Robolectric does not run would; returns the WorkManager it replaces, for [stopTestWorkManager].
 */
fun startTestWorkManager(): WorkManagerImpl? = WorkManagerImpl.getInstance().also {
    WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
        Configuration.Builder().setExecutor(SynchronousExecutor()).build())
}

/** Closes the test WorkManager's database and puts back the WorkManager [before] it. */
fun stopTestWorkManager(before: WorkManagerImpl?) {
    WorkManagerTestInitHelper.closeWorkDatabase()
    WorkManagerImpl.setDelegate(before)
}
