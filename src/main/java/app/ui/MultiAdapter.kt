package app.ui

/*
import accessibility.NodeInfo
import accessibility.NodeProviderLegacy
import accessibility.NodeProviderModern
import accessibility.ViewCommand
import actionbar.ToolbarActionHost
import adapters.AppOpenAdHolder
*/
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.impl.WorkDatabase_Impl
/*
import app.brush.GameBoard
import app.dispatch.DiskCacheEditor
*/
/*
import app.dispatch.TaggedDelegate2
*/
/*
import billing.BillingOutcome
import billing.QueryResult
import bridge.ToolbarMenuBridge
*/
/*
import app.callback.CallbackAdapter
*/
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProxyBillingActivityV2
/*
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
*/
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.ui.gallery.CategoryFragment
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import com.dradenex.ixvetix.ui.home.HomeFragment
import com.dradenex.pixelart.colorpick.ColorHueSlider
import com.facebook.FacebookSdk
/*
import com.facebook.N
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.internal.play_billing.zze
import com.mbridge.msdk.out.SDKInitStatusListener
import compat.ContextHelper
import coroutines.Continuation2
*/
/*
import app.board.dao.InviteDao
*/
/*
import deferreds.ActionNoOp
import disk.CacheEntry
import disk.DiskCache
import disk.SnapshotView
import flow.ValueFlow
import fonts.FontApplier
import functions.Transform
import java.util.ArrayList
*/
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
/*
import jobs.JobData
import jobsupport.JobDataChecks
import menu.MenuBuilder
import menu.MenuCallback
import padding.ListenerWrapper
*/
import palette.CategoryItem
import palette.PageVisibilityListener
import palette.PixelEditorDialog
/*
import preview.ImagePreviewer
import results.ActivityOutcome
import results.ProgressUpdateAdapter
import spec.ColorItem
import spec.SpecProvider
import spec.UserInfo
import store.ValueStore
import toolbar.MenuClickForwarder
*/
import app.brush.ToolPagerFragment
/*
import transforms.TransformStep
import viewcompat.InsetsListener
import viewcompat.InsetsValues
import viewcompat.MenuItemConsumer
import widget.ToolbarCallback
*/
import androidx.core.content.ContextCompat

/**
 * Shared implementation of many callbacks; [kind] selects which role an instance plays
 * and [target] holds the object it works on.
 */
open class MultiAdapter : PageVisibilityListener {
    // Release-build library roles left out: SpecProvider, CallbackAdapter, ProgressUpdateAdapter, FontApplier, ValueStore, ViewCommand, SDKInitStatusListener, InsetsListener, PAGAppOpenAdInteractionListener, ToolbarCallback, MenuCallback, ImagePreviewer.
    /**
     * The flag is not read and the target stays null.
     */
    constructor(kind: Int, flag:Boolean) {
        this.kind = kind
    }
    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }
    @JvmField
    val kind: Int
    @JvmField
    var target:Any?=null
    // Library roles of the release build (Facebook app events, Compose spring spec, WorkManager,
    // accessibility, typeface, Play Billing proxy, DataStore, insets, disk cache): those libraries
    // do this themselves here, so these branches are left out of the build.
    /*
    /**
     * Kind 23 with a null id.
     */
    constructor(context: Context) {
        this.kind=23
        this.target = com.facebook.appevents.k(context,null)
    }
    constructor(context: Context,id:String?) {
        this.kind=23
        this.target = com.facebook.appevents.k(context,id)
    }
    /**
     * Kind 1: get(index) returns this ColorItem for every index.
     */
    constructor(line: Float, width: Float) {

        this.kind=1
        this.target = ColorItem(line,width,0.01F)
    }

    constructor(db: WorkDatabase_Impl) {
        this.kind = 0
        target = db
        // The created instance is not kept.
        InviteDao(db, 4)
    }
    /**
     * Kinds 8, 10, 14 and 22 get their own target; every other kind gets a node provider, the
     * modern one from API 26 on.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (this.kind == 8) {
            target = AtomicInteger(0)
        } else if (this.kind == 10) {
            target = LinkedHashMap<Any?, Any?>()
        } else if (this.kind == 14) {
            target = TaggedDelegate2.create()
        } else if (this.kind == 22) {
            target =
                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0)
        } else {
            this.target =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NodeProviderModern(this)
                else NodeProviderLegacy(this)
        }
    }
    /**
     * The layout is recalculated only when setTypeface reports a change.
     */
    override fun onTypefaceReady(typeface: Typeface?) {
        val helper = target as TextLayoutHelper
        if (helper.setTypeface(typeface)) helper.recalculate(false)
    }
    /**
     * The billing response code is sent even when the dialog was cancelled. A warning is logged
     * when either code is not OK, and the activity is finished in every case.
     */
    override fun onActivityResult(activityResult: Any?) {
        val outcome = activityResult as ActivityOutcome
        val t=target as ProxyBillingActivityV2
        val intent = outcome.data
        val billingResult = zze.zzf(intent, "ProxyBillingActivityV2")
        val responseCode = billingResult.a
        t.c?.send(responseCode, intent?.extras)
        val resultCode = outcome.resultCode
        if (resultCode != Activity.RESULT_OK || responseCode != BillingResponseCode.OK) {
            zze.zzl("ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode")
        }

        t.finish()
    }
    override fun collect(transform: Transform, continuation: Continuation2): Any? {

        return (target as ValueStore).collect(TransformStep(transform, null), continuation)
    }
    /**
     * Does nothing.
     */
    fun onChannelEvent(id: Int, info: NodeInfo?, key: String?, extras: Bundle?) {}
    /**
     * Expects the map made for kind 10 or filled by putBundleValue; the new JobData is validated
     * before it is returned.
     */
    fun buildSnapshot(): JobData {
        val t=target as LinkedHashMap<String,Any?>
        val i = JobData(t)
        JobDataChecks.validate(i)
        return i
    }
    /**
     * Only left, top and right are applied; the bottom inset is ignored. The insets are returned
     * unchanged.
     */
    override fun onInsetsApplied(v: View?, insets: InsetsValues): InsetsValues {

        val t=target as ListenerWrapper
        val a = insets.left()
        t.left = a
        val b = insets.top()
        t.top=b
        var c = insets.right()
        t.right =c
        t.applyPadding()
        return insets
    }
    /**
     * Completing the edit and reading the entry both happen under the cache lock, so the read sees
     * the finished entry. Returns null when the cache has no snapshot.
     */
    fun getCachedSession(): SnapshotView? {

        val de = target as DiskCacheEditor
        val c = de.cache as DiskCache
        val snapshot = synchronized(c) {
            de.complete(true)
            c.get((de.entry as CacheEntry).key)
        }
        return if (snapshot != null) SnapshotView(snapshot, 0) else null
    }

    override fun get(index: Int): UserInfo {
        return target as ColorItem
    }


    override fun getData(): ValueFlow {
        return (target as ValueStore).getData()
    }
    */
    /**
     * Kind 26 works on a CategoryFragment and sends the picture's size; every other kind uses a
     * HomeFragment and v's own size. For v at window position (40, 300), "left" is 40 and "top" is
     * 300.
     */
    fun openPictureList(v: View, picture: View, group: Group) {
        when (kind){
           26->{
               val vPosition = IntArray(2)
               v.getLocationInWindow(vPosition)
               val y = vPosition[1]
               val x = vPosition[0]
               val width = picture.width
               val height = picture.height
               val intent = Intent(v.context, PictureListActivity::class.java)
               intent.putExtra("id", group.id)
               intent.putExtra("cover", group.coverPath())
               intent.putExtra("top", y)
               intent.putExtra("width", width)
               intent.putExtra("left", x)
               intent.putExtra("height", height)
               val point = Point()
               // From API 30 the window size comes from the current window metrics; earlier levels
               // use the default display size.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                   (target as CategoryFragment).run {
                       requireActivity().windowManager.currentWindowMetrics.bounds.run {
                           point.x = width()
                           point.y = height()
                       }
                   }
               } else {
                   (target as CategoryFragment).run {
                       requireActivity().windowManager.defaultDisplay.getSize(point)
                   }
               }

               intent.putExtra("winWidth", point.x)
               intent.putExtra("winHeight", point.y)
               ContextCompat.startActivity(v.context, intent, null)
           }
            else -> {
                val vPosition = IntArray(2)
                v.getLocationInWindow(vPosition)
                val y = vPosition[1]
                val x = vPosition[0]
                val width = v.width
                val height = v.height
                val intent = Intent(v.context, PictureListActivity::class.java)
                intent.putExtra("id", group.id)
                intent.putExtra("cover", group.coverPath())
                intent.putExtra("top", y)
                intent.putExtra("width", width)
                intent.putExtra("left", x)
                intent.putExtra("height", height)
                val point = Point()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    (target as HomeFragment).run {
                        requireActivity().windowManager.currentWindowMetrics.bounds.run {
                            point.x = width()
                            point.y = height()
                        }
                    }
                } else {
                    (target as HomeFragment).run {
                        requireActivity().windowManager.defaultDisplay.getSize(point)
                    }
                }

                intent.putExtra("winWidth", point.x)
                intent.putExtra("winHeight", point.y)
                ContextCompat.startActivity(v.context, intent, null)
            }
        }



    }
    // Library roles (accessibility, appcompat Toolbar menu, DrawerLayout) left out of the build.
    /*
    /**
     * Always returns null.
     */
    fun getTabAt(index: Int): NodeInfo? {
        return null
    }

    /**
     * Kind 25 never handles the item. Otherwise the menu providers are asked first, and the window
     * callback with feature id 0 is used only if none handles it.
     */
    override fun onToolbarMenuItem(view: MenuBuilder?, item: MenuItem): Boolean {
        when (kind){
            25->{
                return false
            }
            else-> {
                // Without a bridge the item counts as not handled.
                val x = (target as ActionMenuView).A ?: return false
                val tt: Toolbar = (x as ToolbarMenuBridge).toolbar as Toolbar
                var handled = false
                for (consumer in tt.G.menuProviders) {
                    if ((consumer as MenuItemConsumer).handles(item)) {
                        handled = true
                        break
                    }
                }
                if (handled) return true
                val listener = tt.I
                val z2 = if (listener != null) {
                    ((listener as MenuClickForwarder).host as ToolbarActionHost).callbacks.windowCallback
                        .onMenuItemSelected(0, item)
                } else false
                return z2
            }
        }


    }

    /**
     * Returns true only when both checks pass and the drawer's lock mode is not locked open.
     */
    override fun openDrawerFor(view: View): Boolean {
        val t=target as DrawerLayout
        if (DrawerLayout.o(view) && t.j(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            t.c(view, true)
            return true
        }
        return false
    }
    */
    /**
     * Pages turning invisible are ignored. The hue and thumb are updated before the palette
     * listener hears about it.
     */
    override fun setPageVisible(position: Int, visible: Boolean) {
        if (!visible) return
        val childAtColorPosition = ColorHueSlider.colorFromHueProgress(position)
        val t=target as ColorHueSlider
        t.currentColor = childAtColorPosition
        t.setColors(childAtColorPosition, childAtColorPosition)
        if (t.colorChangedListener != null) {
            val currentHue = t.currentColor
            // The palette screen's listener applies the colour to its selected slot.
            t.colorChangedListener.onColorChanged(currentHue)
            (if (t.saturationSlider != null) t.saturationSlider else null)?.setColor(t.currentColor)
        }
    }
    // Library roles (accessibility, Facebook app events) left out of the build.
    /*

    fun getFragmentAt(index: Int): NodeInfo? {
        return null
    }
    /**
     * Nothing is logged unless N.c() returns true.
     */
    fun logEvent(bundle:Bundle?,event: String?) {

        if (N.c()) {
            (target as com.facebook.appevents.k).f(bundle,event)
        }
    }
    */
    fun onPaletteMenuItem(color: Int, item: MenuItem) {
        val fragment = target as ToolPagerFragment
        when (item.itemId) {
            // The editor dialog opens only when the palette has a work id.
            R.id.menu_edit_pixel ->{
                fragment.viewModel.pictureKey?.let {
                    PixelEditorDialog().run {
                        arguments = Bundle().apply {
                            putString("wid", it)
                            putInt("position", color)
                        }
                        this.show(fragment.childFragmentManager,"PaletteListDialog")
                    }
                }

            }
            R.id.menu_delete ->fragment.viewModel.removeLayer(color)
            R.id.menu_copy ->fragment.viewModel.run {
                // The copy gets a free name and its own pixels and is saved at the end of the list.
                layers.value?.getOrNull(color)?.let { item ->
                    layers.value = layers.value!! + CategoryItem(uniqueName(item.name), item.pixels.copyOf())
                    saveToPreferences()
                }
            }
        }
    }

    // Library roles (Pangle app-open and Mintegral mediation adapters, appcompat menu, billing
    // deferred) left out of the build.
    /*
    /**
     * Each ad event does nothing while adCallback is null.
     */
    override fun onAdClicked() {
        (target as AppOpenAdHolder).let { if (it.adCallback != null) it.adCallback!!.reportAdClicked() }
    }
    override fun onAdDismissed() {
        (target as AppOpenAdHolder).let {if (it.adCallback != null) it.adCallback!!.onAdClosed() }
    }
    /**
     * The open is reported before the impression.
     */
    override fun onAdShowed() {
        (target as AppOpenAdHolder).let { if (it.adCallback != null) { it.adCallback!!.onAdOpened()
            it.adCallback!!.reportAdImpression() } }
    }
    /**
     * Code 105 is attached to the message; the callback gets only the message, while the log gets
     * the whole error.
     */
    override fun onInitFail(msg: String?) {
        val f=GameBoard.buildAdError(105, msg)
        (target as InitializationCompleteCallback).onInitializationFailed(f.message)
        Log.w(MintegralMediationAdapter.TAG, f.toString())
    }
    override fun onInitSuccess() {
        (target as InitializationCompleteCallback).onInitializationSucceeded()
    }
    /**
     * For kind 25, panel 108 closes while the overflow menu is showing; otherwise it opens only if
     * onPreparePanel agrees.
     */
    override fun onMenuModeChanged(menuBuilder: MenuBuilder?) {
        when (kind){
            25->{
                val host = target as ToolbarActionHost
                if (host.decor.toolbar.isOverflowMenuShowing()) {
                    host.callbacks.onPanelClosed(108, menuBuilder)
                } else if (host.callbacks.onPreparePanel(0, null, menuBuilder)) {
                    host.callbacks.onMenuOpened(108, menuBuilder)
                }
            }
            else-> {
                // Nothing happens when no callback is set.
                val callback = (target as ActionMenuView).v ?: return
                callback.onMenuModeChanged(menuBuilder)
            }
        }

    }
    /**
     * A null outcome throws before the deferred value is completed.
     */
    fun resolveDeferred(g: BillingOutcome?, deferred: ArrayList<*>?) {
        val t=target as ActionNoOp
        t.completeWith(QueryResult(g!!, deferred))
    }
    */
    /**
     * Always returns false.
     */
    fun onRequestEvent(id: Int, action: Int, args: Bundle?): Boolean {
        return false
    }
    /**
     * Null is stored as a null entry under the key. Matching is on the exact runtime class, so a
     * Short or Char value throws, e.g. intArrayOf(1, 2) becomes arrayOf(1, 2).
     */
    fun putBundleValue(value: Any?, key: String) {
        // Primitive arrays are stored as boxed arrays; other types are rejected.
        (target as LinkedHashMap<String?, Any?>)[key] = if (value == null) null else {
            when (val valueType = value::class) {
                Boolean::class, Byte::class, Int::class, Long::class, Float::class, Double::class, String::class,
                Array<Boolean>::class, Array<Byte>::class, Array<Int>::class, Array<Long>::class,
                Array<Float>::class, Array<Double>::class, Array<String>::class -> value
                BooleanArray::class -> (value as BooleanArray).toTypedArray()
                ByteArray::class -> (value as ByteArray).toTypedArray()
                IntArray::class -> (value as IntArray).toTypedArray()
                LongArray::class -> (value as LongArray).toTypedArray()
                FloatArray::class -> (value as FloatArray).toTypedArray()
                DoubleArray::class -> (value as DoubleArray).toTypedArray()
                else -> throw IllegalArgumentException("Key $key has invalid type $valueType")
            }
        }
    }

    /**
     * Stops at the first value of an unsupported type; keys copied before it stay in the map.
     */
    fun putAll(m: HashMap<String, Any?>) {
        for ((key, value) in m) {
            putBundleValue(value, key)
        }
    }
}
