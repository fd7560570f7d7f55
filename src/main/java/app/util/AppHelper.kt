package app.util

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import app.format.PriceFormatter
import app.ui.AppPreferences
import preferences.AppPrefs

/**
 * Small app-wide helpers: view lookup for hand-written bindings, the app's settings file, number
 * text, screen size and toasts.
 */
object AppHelper {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /** The app's settings ("cross_stitch"), read and written through one object. */
    @JvmStatic
    fun getPrefs(): AppPreferences = AppPrefs.prefs()

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = AppPrefs.putBoolean(key, value)

    /** Counts with the locale's digit grouping (1200 -> "1,200"). */
    @JvmStatic
    fun formatNumber(value: Int): String = PriceFormatter.format(value)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    @JvmStatic
    fun toast(context: Context, text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
