package app.db.migration

// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
import animation.SpecSource
import animation.UserInfo

import accessibility.ViewCommand

import errors.UnexpectedStateException

import handlers.ActionHandler
*/

import palette.PageVisibilityListener

// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
import app.datastore.FinalState
import app.datastore.SpacingItemDecoration
import app.datastore.LoadState
import app.datastore.RewardAdCallback
import app.datastore.VersionedState

import task.PageRegistry

import zoom.CustomPalette

import popup.HoverSubmenuRunnable

import state.ComposeState
import state.ComposerSentinel
import state.StateFactory
*/

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.ProxyBillingActivityV2
// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.dradenex.ixvetix.activity.CategoryActivity
*/
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl
import com.dradenex.ixvetix.model.Group
// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
*/
import com.dradenex.pixelart.colorpick.ColorSaturationSlider
// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
import com.facebook.internal.A_2
import com.facebook.internal.J_2
import com.facebook.w_2
import com.google.android.gms.internal.play_billing.zze
*/
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView

// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
import navigation.NavigationController

import actionbar.FragmentHost
import actionbar.ToggleDelegate
*/

import java.util.ArrayList
import java.util.EnumMap
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
import menu.CascadingPopup
import menu.ColorCodeFormatter
import menu.MenuBuilder
import menu.MenuCallback
import menu.OwnerView
import menu.ShowingMenuInfo

import widget.MenuHoverListener

import async.CompletableValue
import async.CompletableValueImpl
import async.PendingContinuation

import flow.ProgressClickAction
import flow.StateFlowHolder

import flowinternal.FlowSymbols

import scatter.ColorItem
import scatter.GroupsCallback
import scatter.SlotMap

import viewcompat.ColorFlashRunnable
import viewcompat.InsetsListener
import viewcompat.WindowInsetsWrapper
*/

import app.ui.PopupMenuHelper
// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
import app.ui.QueryAdapter
import app.request.RequestParams
import app.binding2.ImagePreviewer
import bits.BitGrid
import content.ContextHelper
import db.EntityAdapter
import ean.EanEncoder
import emoji.EmojiManager
import emoji.MetadataLoader
import emoji.NamedThreadFactory
import emojistate.FixedState
import emojistate.LoadCallback
import frameclock.FrameAwaiter
import graphics.InsetValues
import letters.LetterSets
import listeners.ListenerWrapper
import ads.InterstitialAdAdapter
import result.ActivityOutcome
import result.ResultCallback
import results.ResultEntry
import results.ResultInfo
import vector.ObjectVector
*/

/**
 * One class serves many unrelated callbacks. The constructor used sets kind, and target holds the
 * object the matching methods cast it to, so each method only works on an instance built for that
 * role; anything else fails with a ClassCastException.
 */
open class DelegateHolder : PageVisibilityListener {
// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
open class DelegateHolder : SpecSource, ActionHandler, ResultCallback, PageVisibilityListener, BarcodeEncoderHolder.BarcodeEncoder,
    ViewCommand, InsetsListener, MenuCallback, MetadataLoader, PAGInterstitialAdInteractionListener, ImagePreviewer,
    ToggleDelegate, MenuHoverListener {
*/

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(
        layout0: ConstraintLayout,
        textView1: LinearLayout,
        textView2: LinearLayout,
        pager: ViewPager2
    ) {
        this.kind = 22
        this.target = pager
    }

    /**
     * The general form stores any delegate under a caller-chosen kind, with no check that the two
     * agree.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        target = delegate
    }

    /**
     * Leaves target null, so only methods that never read target can be called on such an
     * instance.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(context: Context) {
        kind = 15
        // Holds the application context rather than the given one, so a short-lived context such
        // as an activity is not kept alive.
        target = context.applicationContext
    }

// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
    constructor(database: KnittingDatabase_Impl) {
        kind = 0
        target = database
        EntityAdapter(database, 8)
        QueryAdapter(database, 20)
    }

    constructor(params: RequestParams) {
        kind = 25
        target = LetterSets.toList(params.values)
    }

    constructor(action: String?, params: Bundle?) {
        this.kind = 23

        // A null bundle is replaced by an empty one, so both builders below always receive
        // parameters.
        val injectedParams: Bundle = params ?: Bundle()
        val gamingActions = A_2.values()
        val prefixes = ArrayList<Any?>(gamingActions.size)
        for (gamingAction in gamingActions) {
            prefixes.add(gamingAction.a)
        }

        // Actions found among the known gaming action values are built from a fixed host format.
        // Every other action gets "/dialog/" plus the action appended to the base path.
        target = if (prefixes.contains(action)) {
            val sdk = w_2.a
            J_2.b(
                String.format("%s", *arrayOf<Any>("fb.gg")),
                kotlin.jvm.internal.l_2.l(action, "/dialog/"),
                injectedParams
            )
        } else {
            J_2.b(J_2.q(), w_2.d() + "/dialog/" + action, injectedParams)
        }
    }

    constructor(listeners: Int) {
        this.kind = listeners

        // Picks the stored object from kind. Any kind not listed gets a vector with room for 16
        // awaiters.
        target = when (kind) {
            7 -> EanEncoder(0)
            17 -> {
                val emptyMetadata = ColorItem.EMPTY
                SlotMap()
            }
            9 -> ProgressClickAction.create(RewardAdCallback.instance)
            11 -> AtomicBoolean(false)
            else -> ObjectVector(arrayOfNulls<FrameAwaiter>(16))
        }
    }
*/

// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
    override fun getThemedContext(): Context {
        return (this.target as FragmentHost).getActionBarContext()
    }

    override fun onResult(result: Any?) {
        val activityResult = (result as ActivityOutcome)
        val proxyActivity = this.target as ProxyBillingActivityV2
        val activityResultData = activityResult.data
        // The response code is read from the result intent even when that intent is null.
        val responseCode = zze.zzf(activityResultData, "ProxyBillingActivityV2").a
        val receiver = proxyActivity.d
        if (receiver != null) {
            receiver.send(
                responseCode,
                if (activityResultData == null) null else activityResultData.extras
            )
        }
        val resultCode = activityResult.resultCode
        // Logs only when the user did not confirm or billing reported a nonzero code. The activity
        // is finished on every path.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode
                        + " and billing's responseCode: " + responseCode
            )
        }
        proxyActivity.finish()
    }

    override fun clearScheduled(
        contents: MenuBuilder?,
        handler: OwnerView?
    ) {
        val delegate = this.target as CascadingPopup
        // Drops only the callbacks posted with this menu as token, which matches the token
        // scheduleItem posts with.
        delegate.hoverHandler.removeCallbacksAndMessages(contents)
    }

    override fun initEmojiCompat(callback: com.facebook.appevents.g_2) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        // At most one worker thread. With core threads allowed to time out, it exits after 15 idle
        // seconds, so no thread outlives the work.
        val executor = ThreadPoolExecutor(
            0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory
        )
        executor.allowCoreThreadTimeOut(true)
        executor.execute(PageRegistry(this, callback, executor, 5))
    }

    override fun encodeUpcA(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        var _contents = contents
        if (format != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got " + ColorCodeFormatter.formatName(format)
            )
        } else {
            // UPC-A is encoded as EAN-13 with a leading zero
            _contents = "0$contents"
            val _this = this.target as EanEncoder
            return _this.encode(_contents, 8, hints)
        }
    }

    override fun onApplyInsets(view: View?, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper {
        val delegate = this.target as NavigationView
        // The inset rectangle is created on first use and then reused.
        if (delegate.b == null) {
            delegate.b = Rect()
        }
        delegate.b.set(
            windowInsets.getLeftInset(),
            windowInsets.getTopInset(),
            windowInsets.getRightInset(),
            windowInsets.getBottomInset()
        )
        val presenter = delegate.i
        val topInset = windowInsets.getTopInset()
        // Top padding is recomputed only when the top inset changes. It stays zero while the
        // header has children or the top inset is not to be shown.
        if (presenter.topInset != topInset) {
            presenter.topInset = topInset
            val paddingTop =
                if (presenter.headerLayout.childCount > 0 || !presenter.showTopInset) 0 else presenter.topInset
            val menuView = presenter.contentView
            menuView.setPadding(0, paddingTop, 0, menuView.paddingBottom)
        }
        val contentView = presenter.contentView
        // Bottom padding follows the bottom inset on every call.
        contentView.setPadding(0, contentView.paddingTop, 0, windowInsets.getBottomInset())
        ColorFlashRunnable.dispatchInsets(presenter.headerLayout, windowInsets)
        val impl = windowInsets.impl
        // Drawing is skipped when there are no system insets to paint.
        delegate
            .setWillNotDraw(impl.getSystemInsets() == InsetValues.NONE ||
                    delegate.a == null)
        delegate.postInvalidateOnAnimation()
        // System insets are consumed here, so child views do not get them again.
        return impl.consumeSystemInsets()
    }

    override fun isFlagSet(): Boolean {
        val host = this.target as FragmentHost
        host.ensureActionBar()
        val actionBar = host.actionBar
        // Returns false when the host has no action bar.
        return actionBar != null && (actionBar.getDisplayOptions() and 4) != 0
    }

    override fun get(index: Int): UserInfo {
        return this.target as UserInfo
    }

    override fun openPictureList(
        view: View,
        imgView: View,
        item: Group
    ) {
        val locations = IntArray(2)
        view.getLocationInWindow(locations)
        val top = locations[1]
        val left = locations[0]
        val width = imgView.width
        val height = imgView.height
        val intent = Intent(view.context, PictureListActivity::class.java)
        intent.putExtra("id", item.id)
        intent.putExtra("cover", item.coverPath())
        intent.putExtra("top", top)
        intent.putExtra("width", width)
        intent.putExtra("left", left)
        intent.putExtra("height", height)
        val point = Point()
        // API 30 and later read the window bounds from window metrics. Older versions fall back to
        // the display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            point.x = (this.target as CategoryActivity).windowManager.currentWindowMetrics
                .bounds.width()
            point.y = (this.target as CategoryActivity).windowManager.currentWindowMetrics
                .bounds.height()
        } else {
            val display = (this.target as CategoryActivity).windowManager.defaultDisplay
            display.getSize(point)
        }
        val x = point.x
        val y = point.y
        intent.putExtra("winWidth", x)
        intent.putExtra("winHeight", y)
        ContextHelper.startActivity(view.context, intent, null)
    }

    override fun setNavigationIcon(icon: Drawable?, type: Int) {
        val delegate = this.target as FragmentHost
        delegate.ensureActionBar()
        val supportActionBar = delegate.actionBar
        if (supportActionBar != null) {
            supportActionBar.setHomeIndicator(icon)
            supportActionBar.setHomeDescription(type)
        }
    }

    override fun onNavigationItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val menuBuilder = (this.target as BottomNavigationView).e
        if (menuBuilder != null) {
            val navController = (menuBuilder as com.google.firebase.database.android.a_2).b as NavigationController
            if (!com.facebook.appevents.g_2.m0(
                    item,
                    navController
                )) {
                return true
            }
        }
        return false
    }

    override fun advancePage(view: View?): Boolean {
        // The target page is one past the current item of the view passed in, not of the stored
        // pager.
        val viewPage = (view as ViewPager2).currentItem + 1
        val pager = (this.target as PopupMenuHelper).owner as ViewPager2
        if (pager.r) pager.c(viewPage, true)

        return true
    }
*/

    override fun setPageVisible(index: Int, isPageVisible: Boolean) {
        if (isPageVisible) {
            val deferred = this.target as ColorSaturationSlider
            val hsv = FloatArray(3)
            hsv[0] = deferred.hsvBuffer[0]
            // index is read as a percentage of saturation. For example, 50 gives 0.5, with the
            // current hue kept and value fixed at 1.
            hsv[1] = index / 100.0f
            hsv[2] = 1f
            val deferredColor = Color.HSVToColor(hsv)
            deferred.color = deferredColor
            deferred.setColors(deferredColor, deferredColor)
            if (deferred.hueSlider != null) {
                deferred.hueSlider!!.applyColor(deferred.color)
                val valueSlider = deferred.hueSlider!!.valueSlider
                if (valueSlider != null) {
                    valueSlider.setColor(deferred.color)
                }
            }
        }
    }

// hybrids: library-internal role (R8-merged copy), types not in the tree and no caller reaches it; disabled.
/*
    override fun getThemeDrawable(): Drawable? {
        val drawable = (this.target as FragmentHost).getActionBarContext()
        val attributes = StyledAttributes.obtain(drawable, null,
            intArrayOf(2130903684))
        val arrowDrawable = attributes.getDrawable(0)
        // The attributes are recycled once the drawable has been read.
        attributes.recycle()
        return arrowDrawable
    }

    override fun setIconResource(type: Int) {
        val delegate = this.target as FragmentHost
        delegate.ensureActionBar()
        val supportActionBar = delegate.actionBar
        if (supportActionBar != null) supportActionBar.setHomeDescription(type)

    }

    override fun scheduleItem(menu: MenuBuilder?, item: OwnerView?) {
        val home = this.target as CascadingPopup
        // A null token clears every pending hover callback, not just this menu's.
        home.hoverHandler.removeCallbacksAndMessages(null)
        var currentPosition = -1
        val list = home.showingMenus
        var i = 0
        while (i < list.size) {
            if (menu === (list[i] as ShowingMenuInfo).menu) {
                currentPosition = i
                break
            }
            i++
        }
        // Nothing is scheduled when the hovered menu is not among the showing menus.
        if (currentPosition == -1) return

        // the submenu after the hovered one is opened with a short delay
        val next = ++currentPosition
        // Null when the hovered menu is the last one showing.
        val nextItem = if (next < list.size) list[next] as ShowingMenuInfo else null
        // Posted with the menu as token, so clearScheduled for that menu cancels it within the 200
        // ms delay.
        home.hoverHandler.postAtTime(HoverSubmenuRunnable(this, nextItem, item, menu),
            menu, SystemClock.uptimeMillis() + 200)
    }

    override fun onAdClicked() {
        val callback = (this.target as InterstitialAdAdapter).adCallback
        if (callback != null) callback.reportAdClicked()

    }

    override fun onAdDismissed() {
        val callback = (this.target as InterstitialAdAdapter).adCallback
        if (callback != null) callback.onAdClosed()

    }

    override fun onAdShowed() {
        val delegate = this.target as InterstitialAdAdapter
        val callback = delegate.adCallback
        if (callback != null) {
            callback.onAdOpened()
            // An impression is reported only together with the open event, and only when a
            // callback is set.
            delegate.adCallback!!.reportAdImpression()
        }
    }

    override fun onItemClosed(contents: MenuBuilder?) {}

    fun putValue(key: Any?, value: Any?) {
        var _value = value
        val aopModel = this.target as SlotMap
        var index = aopModel.findSlot(key)
        // A negative slot means the key is absent.
        val oldValue = if (index < 0) null
        else aopModel.values[index]
        // The first value is stored as is. A second, different value turns the entry into a group
        // holding both. Putting the same instance again leaves the entry unchanged.
        if (oldValue != null) {
            if (oldValue is GroupsCallback) {
                oldValue.add(_value)
                _value = oldValue
            } else if (oldValue !== _value) {
                val arraySet = GroupsCallback()
                arraySet.add(oldValue)
                arraySet.add(_value)
                _value = arraySet
            } else _value = oldValue
        }
        if (index >= 0) aopModel.values[index] = _value
        else {
            // a negative slot encodes the insertion position as its complement
            index = index.inv()
            aopModel.keys[index] = key
            aopModel.values[index] = _value
        }
    }

    fun cancelAllRequests(e: CancellationException) {
        val aopModel = target as ObjectVector
        val len = aopModel.size
        // The continuations are copied out first, so cancelling does not walk a vector that
        // changes under it.
        val arr = Array(len) { null as PendingContinuation? }

        for (i in 0 until len) {
            arr[i] = (aopModel.items[i] as FrameAwaiter).continuation
        }

        for (i in 0 until len) {
            arr[i]!!.cancel(e)
        }
        // Each cancellation is expected to remove its own entry, so anything left afterwards is an
        // error.
        if (!aopModel.isEmpty()) {
            throw IllegalStateException("uncancelled requests present")
        }
    }

    fun updateState(newState: LoadState) {
        var state: StateFlowHolder
        var current: Any?
        var next: Any?
        do {
            state = this.target as StateFlowHolder
            current = state.value
            val currentState = current as LoadState?
            next = currentState
            // These two states are always replaced. A versioned state is replaced only by a higher
            // version and is otherwise stored again unchanged. A final state is kept. Any other
            // value, null included, throws.
            if (next !is SpacingItemDecoration && next != RewardAdCallback.instance) {
                if (next !is VersionedState) {
                    if (next !is FinalState) {
                        throw UnexpectedStateException()
                    }
                } else if (newState.version > currentState!!.version) {
                    next = newState
                }
            } else {
                next = newState
            }
            // the flow stores null as a marker value
            val nullMarker = FlowSymbols.NULL_VALUE
            if (current == null) {
                current = nullMarker
            }
            if (next == null) {
                next = nullMarker
            }
        } while (!state.compareAndSet(current, next))
    }

    fun getState(): LoadState? {
        return (this.target as StateFlowHolder).value as LoadState?
    }

    fun startInitialization(): ComposeState {
        val isSdkInitializationManager = EmojiManager.getInstance()
        val state: ComposeState
        if (isSdkInitializationManager.getLoadState() == 1) {
            state = FixedState(true)
        } else {
            val ctx = StateFactory.mutableOf(java.lang.Boolean.FALSE, ComposerSentinel.DEFAULT)
            isSdkInitializationManager.registerCallback(LoadCallback(ctx, this))
            state = ctx
        }
        return state
    }

    fun notifyResult(result: ResultInfo?, obj: String?) {
        val deferred: CompletableValue = this.target as CompletableValueImpl
        // A null result throws before anything is completed.
        deferred.complete(ResultEntry(result!!, obj))
    }

    fun hideView(view: View) {
        // Views without a parent keep their visibility, but selection resets to 0 either way.
        if (view.parent != null) view.visibility = View.GONE
        (this.target as ListenerWrapper).select(0)
    }

    fun zoomImage(scale: Float, focusX: Float, focusY: Float) {
        val delegate = this.target as CustomPalette
        // Zooming in stops at maxScale, while zooming out is always allowed. For example, at max
        // scale a factor of 1.2 is ignored and 0.8 is applied.
        if (delegate.getScale() < delegate.maxScale || scale < 1.0f) {
            delegate.matrix.postScale(scale, scale, focusX, focusY)
            delegate.applyMatrix()
        }
    }

    fun removeEntry(key: Any?, value: Any?): Boolean {
        val aopModel = this.target as SlotMap
        // An absent key returns false.
        val oldValue = aopModel.get(key) ?: return false
        return if (oldValue is GroupsCallback) {
            val changed = oldValue.remove(value)
            // The key is dropped once its group becomes empty. The result reports whether the
            // value was found.
            if (changed && oldValue.isEmpty()) aopModel.remove(key)
            changed
        } else if (oldValue == value) {
            aopModel.remove(key)
            true
        } else false

    }

    fun removeValue(value: Any?) {
        val target = this.target as SlotMap
        val metadata = target.metadata
        // index is the last metadata word scanned. Fewer than two words means nothing is scanned.
        val index = metadata.size - 2
        if (index >= 0) {
            var i = 0
            while (true) {
                var m = metadata[i]
                // each metadata byte below 0x80 marks an occupied slot
                if (((m.inv() shl 7) and m and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 7 for the last word (i == index) and 8 for every earlier one. For
                    // example, with index 3, words 0 to 2 yield 8 slots and word 3 yields 7.
                    val slotCount = 8 - (i - index).inv().ushr(31)
                    for (j in 0 until slotCount) {
                        if ((m and 0xffL) < 128L) {
                            // Each word covers eight slots, so word 2, byte 5 is slot 21.
                            val slot = (i shl 3) + j
                            val key = target.keys[slot]
                            val current = target.values[slot]
                            val rem: Boolean
                            // A group loses the value and is removed only when it becomes empty. A
                            // single value is removed only when it is the same instance.
                            if (current is GroupsCallback) {
                                current.remove(value)
                                rem = current.isEmpty()
                            } else {
                                rem = current === value
                            }
                            if (rem) target.removeAt(slot)
                        }
                        // Moves the next slot's byte into the low eight bits.
                        m = m shr 8
                    }
                    // A short count only happens on the last word, so the scan ends there.
                    if (slotCount != 8) return
                    if (i == index) return
                    i++
                } else {
                    if (i == index) {
                        return
                    }
                    i++
                }
            }
        }
    }

    fun resumeAll() {
        val delegate = this.target as ObjectVector
        // An empty vector gives an empty range. All awaiters are resumed before the vector is
        // cleared.
        for (i in 0 ..(delegate.size - 1)) {
            (delegate.items[i] as FrameAwaiter).continuation.resumeWith(Result.success(Unit))
        }
        delegate.clear()
    }
*/
}
