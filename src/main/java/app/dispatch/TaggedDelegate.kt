package app.dispatch

/* Library roles left out of the build (their types are not in the tree or are library-internal):
import timing.CacheStore
import timing.TimeValue
import actions.CacheEvents
import host.DialogHost
import timesync.TimeSnapshot
import timestore.TimeStorage
import ads.AdHolder
import app.cache2.CacheKey
import app.cache2.CacheValue
import app.cache2.CacheWriter
import app.cache2.SizedCacheWriter
import app.callback.ShareSource
import app.db.migration.DatabaseHolder
import app.ui.MultiAdapter
import app.ui.PopupMenuHelper
import app.ui.ViewBinder
import deferred.DeferredValue
import scaled.ScaledTimeValue
import com.google.android.material.navigation.NavigationView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import window.WindowHost
import menu.MenuBuilder
import menu.MenuItemCallback
import menu.MenuOpenCallback
import popup.OnMenuItemClickListener
import result.CompletableResult
*/
import palette.PageVisibilityListener as SliderListener
import com.airbnb.lottie.network.FileExtension as CacheFileType
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.dradenex.pixelart.colorpick.ColorValueSlider
import com.facebook.FacebookSdk
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.RemoteException
import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * The `kind` value decides which role this object plays. Each method casts `target` to the type
 * that its role expects, so calling a method under the wrong kind throws ClassCastException.
 */
class TaggedDelegate private constructor(val kind: Int, var target: Any?) : SliderListener, InstallReferrerStateListener /*, CacheStore, CacheEvents, MenuItemCallback, MenuOpenCallback, PAGNativeAdInteractionListener, CacheWriter */ {

    companion object {
        @JvmStatic
        fun buildCacheFileName(url: String, cfg: CacheFileType, forPart: Boolean): String {
            val suffix = cfg.extension
            // Partial downloads get ".temp" in front of the type suffix, so an unfinished file
            // never has the same name as the finished one.
            val prefix = if (forPart) ".temp" + suffix else suffix
            var name = url.replace(Regex("\\W+"), "")
            // Ограничение длины имени (242) с учётом суффикса
            val safeLen = 242 - prefix.length
            if (name.length > safeLen) {
                try {
                    // A name that is too long is replaced by its MD5 digest, which is 32 hex
                    // characters. Different long URLs therefore still get different file names.
                    val md = MessageDigest.getInstance("MD5")
                    val bytes = md.digest(name.toByteArray())
                    val sb = StringBuilder()
                    // "%02x" on a Byte gives exactly two lowercase hex digits, and negative bytes
                    // print as unsigned. For example, -1 prints as "ff".
                    for (b in bytes) sb.append(String.format("%02x", b))
                    name = sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, the name is cut to safeLen characters. URLs that share those
                    // first characters then map to the same file.
                    name = name.substring(0, safeLen)
                }
            }
            return "lottie_cache_$name$prefix"
        }
    }

    fun getNetworkCacheDir(): File {
        val dir = File((target as Context).cacheDir, "lottie_network_cache")
        // A plain file sitting at the directory path would stop mkdirs, so it is deleted first.
        // Neither result is checked.
        if (dir.isFile) dir.delete()
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /* Coil memory-cache role (library-internal interfaces), left out of the build.
    /**
     * This cache always misses: get returns null and contains returns false. isEmpty and clear are
     * also fixed no-ops.
     */
    override fun get(key: CacheKey): CacheValue? = null

    override fun contains(key: CacheKey): Boolean = false
    */

    constructor(kind: Int, connectionRef: Any?, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(kind, connectionRef)

    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") enabled: Boolean) : this(kind, null)

    constructor(target: Any?, kind: Int) : this(kind, target)

    /* Animation-spec, pager-accessibility and Pangle ad roles: types not served or not in the tree; left out.
    override fun createTransitionAlt(ts: Long, vA: TimeValue?, vB: TimeValue?, factor: TimeValue?): TimeValue? =
        (target as PopupMenuHelper).createTransitionAlt(ts, vA, vB, factor)

    override fun onPagerBack(view: View): Boolean {
        val index = (view as ViewPager2).currentItem - 1
        val pager = (target as PopupMenuHelper).host as ViewPager2
        // The pager moves back one item only when its r flag is set. The event is reported as
        // handled either way.
        if (pager.r) {
            pager.c(index, true)
        }
        return true
    }

    override fun onAdClicked() {
        val ad = (target as AdHolder).adCallback
        ad?.reportAdClicked()
    }

    */

    constructor(context: Context) : this(14, context.applicationContext)

    /* Pangle ad / dialog-host roles: types not served or not in the tree; left out.
    override fun onAdDismissed() {
    }

    /**
     * Kind 27 gets an empty list with capacity 2. Every other kind gets a DialogHost bound to the
     * main looper.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            27 -> ArrayList<Any?>(2)
            else -> DialogHost.forLooper(Looper.getMainLooper())
        }
    )

    */

    // Kind 16 (text-watcher role): CardBinding here is not the library class it wrapped; left out.
    // constructor(editText: EditText) : this(16, CardBinding(editText))

    constructor(workDatabase: WorkDatabase) : this(17, workDatabase)

    /* Menu, deferred-result, share-source and animation roles: types not in the tree; left out.
    override fun onMenuItemSelected(menu: MenuBuilder, item: android.view.MenuItem): Boolean {
        when (kind) {
            13 -> {
                val disp = (target as NavigationView).j
                return disp != null && disp.onItemSelected(item)
            }
            else -> {
                val listener = (target as PopupMenuHelper).host as OnMenuItemClickListener?
                if (listener == null) return false
                listener.onMenuItemClick(item)
                return true
            }
        }
    }

    fun completeDeferred(value: DeferredValue?) {
        (target as CompletableResult).complete(value!!)
    }

    /**
     * API 25 and newer wrap the three values in ShareSource; older versions use DatabaseHolder.
     */
    constructor(sourceBounds: Uri?, clipDesc: ClipDescription?, granted: Uri?) : this(
        2,
        if (Build.VERSION.SDK_INT >= 25) {
            ShareSource(sourceBounds, clipDesc, granted)
        } else {
            DatabaseHolder(sourceBounds, clipDesc, granted, 1)
        }
    )

    private fun releaseMenu(menu: MenuBuilder) {
    }

    private fun resetMenu(menu: MenuBuilder) {
    }

    constructor(hour: Float, minute: Float, mode: TimeValue?) : this(
        1,
        PopupMenuHelper(if (mode != null) ScaledTimeValue(hour, minute, mode) else MultiAdapter(hour, minute))
    )

    override fun onAdShowed() {
        val ad = (target as AdHolder).adCallback
        ad?.reportAdImpression()
    }

    */

    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Any Throwable raised below goes to CrashShieldHandler.handle instead of propagating.
        if (CrashShieldHandler.isObjectCrashing(this)) return
        val client = target as InstallReferrerClient
        try {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val details: ReferrerDetails
                    try {
                        details = client.installReferrer
                    } catch (e: RemoteException) {
                        // When reading the referrer fails, the method returns before
                        // is_referrer_updated is written.
                        try { client.endConnection() } catch (ex: Exception) {}
                        return
                    }
                    val referrerString: String? = details.installReferrer
                    // The referrer string is stored only when it mentions "fb" or "facebook". The
                    // updated flag is set in both cases.
                    if (referrerString != null && (referrerString.contains("fb", false) || referrerString.contains("facebook", false))) {
                        // com.facebook.appevents.k.c (obfuscated static read, no effect here)
                        FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .edit().putString("install_referrer", referrerString).apply()
                    }
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        .edit().putBoolean("is_referrer_updated", true).apply()
                }
                // FEATURE_NOT_SUPPORTED also marks the referrer as updated. Any other response
                // code leaves the flag unset.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        .edit().putBoolean("is_referrer_updated", true).apply()
                }
            }
            // Failures from endConnection are ignored.
            try { client.endConnection() } catch (e: Exception) {}
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }

    /* Kronos time-store and menu roles: types not served or not in the tree; left out.
    fun saveTimeSnapshot(snapshot: TimeSnapshot) {
        // The three values are written by separate apply calls. A reader of the preferences can
        // briefly see a mix of old and new values.
        synchronized(this) {
            val s = target as TimeStorage
            s.prefs.edit().putLong("com.lyft.kronos.cached_current_time", snapshot.timestamp).apply()
            val s2 = target as TimeStorage
            s2.prefs.edit().putLong("com.lyft.kronos.cached_elapsed_time", snapshot.elapsedTime).apply()
            val s3 = target as TimeStorage
            s3.prefs.edit().putLong("com.lyft.kronos.cached_offset", snapshot.referenceOffset).apply()
        }
    }

    override fun onMenuUpdated(menu: MenuBuilder) {
        when (kind) {
            else -> {
            }
        }
    }

    */

    constructor(field: Field) : this(24, field) {
        // Kind 24 makes the field accessible once, at construction time.
        field.isAccessible = true
    }

    /* Animation-spec role: types not in the tree; left out.
    override fun measureDuration(from: TimeValue?, to: TimeValue?, rate: TimeValue?): Long =
        (target as PopupMenuHelper).measureDuration(from, to, rate)

    */

    @Throws(IOException::class)
    fun writeToCache(url: String, input: InputStream, config: CacheFileType): File {
        // The returned file still has the ".temp" name built with forPart = true.
        val outFile = File(getNetworkCacheDir(), buildCacheFileName(url, config, true))
        try {
            val out = FileOutputStream(outFile)
            try {
                val buf = ByteArray(1024)
                var len: Int
                while (input.read(buf).also { len = it } != -1) {
                    out.write(buf, 0, len)
                }
                out.flush()
            } finally {
                out.close()
            }
        } finally {
            // The input stream is closed even when the output file cannot be opened.
            input.close()
        }
        return outFile
    }

    /* Coil memory-cache role: library-internal; left out.
    override fun clear() {
    }

    */

    override fun setPageVisible(index: Int, visible: Boolean) {
        if (!visible) return
        val picker: ColorValueSlider = target as ColorValueSlider
        val hsv = picker.hsvBuffer
        // Brightness is set to 1 - index/100, so index 0 gives 1.0 and index 25 gives 0.75. Hue
        // and saturation are taken from hsvBuffer.
        val newColor = Color.HSVToColor(floatArrayOf(hsv[0], hsv[1], 1.0f - (index / 100.0f)))
        picker.color = newColor
        picker.setColors(newColor, newColor)
        picker.hueSlider?.let { hue ->
            hue.applyColor(picker.color)
            val pickedColor = picker.color
            hue.saturationSlider?.let { col ->
                col.setColors(pickedColor, pickedColor)
                col.invalidate()
            }
        }
    }

    /* Animation-spec, menu and Coil memory-cache roles: types not in the tree or library-internal; left out.
    override fun createTransition(ts: Long, vA: TimeValue?, vB: TimeValue?, factor: TimeValue?): TimeValue? =
        (target as PopupMenuHelper).createTransition(ts, vA, vB, factor)

    override fun createCompleteTransition(ts: TimeValue?, vA: TimeValue?, vB: TimeValue?): TimeValue? =
        (target as PopupMenuHelper).createCompleteTransition(ts, vA, vB)

    override fun onMenuClosed(menu: MenuBuilder, allClosing: Boolean) {
        (target as WindowHost).closeMenu(menu)
    }

    override fun onMenuOpened(menu: MenuBuilder): Boolean {
        val cb = (target as WindowHost).window.callback
        // 108 = FEATURE_SUPPORT_ACTION_BAR
        cb?.onMenuOpened(108, menu)
        return true
    }

    override fun isEmpty(): Boolean = false

    override fun put(cacheKey: CacheKey, bitmap: Bitmap, transformations: Map<*, *>?) {
        // The byte size is computed here and passed on together with the bitmap.
        val size = ViewBinder.bitmapSize(bitmap)
        (target as SizedCacheWriter).putSized(cacheKey, bitmap, transformations, size)
    }

    override fun trimToSize(ratio: Int) {
    }
    */
}
