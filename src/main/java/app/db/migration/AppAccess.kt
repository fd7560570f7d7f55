package app.db.migration

import android.content.Context
import android.content.res.Resources
import com.dradenex.ixvetix.KnittingApp

/**
 * Static access to the running application and its screen density, for code that has no
 * context at hand.
 */
object AppAccess {
    @JvmStatic
    fun getApp(): KnittingApp = KnittingApp.instance!!

    @JvmStatic
    fun getInstance(): KnittingApp = getApp()

    @JvmStatic
    fun app(): KnittingApp = getApp()

    @JvmStatic
    fun context(): Context = getApp().applicationContext

    @JvmStatic
    fun appContext(): Context = context()

    /** [dp] density-independent pixels in pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /** [dp] density-independent pixels in whole pixels. */
    @JvmStatic
    fun dp(dp: Int): Int = (dpToPx(dp) + 0.5f).toInt()
}
