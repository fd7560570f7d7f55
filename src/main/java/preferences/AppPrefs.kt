package preferences

import android.content.Context
import android.content.SharedPreferences
import com.dradenex.ixvetix.KnittingApp
import app.ui.AppPreferences
import io.fastkv.FastPreferences

/**
 * The app's key-value settings: the FastKV file "cross_stitch" that KnittingApp adapts on start.
 */
object AppPrefs {
    const val NAME = "cross_stitch"

    @JvmStatic
    fun preferences(context: Context = KnittingApp.instance!!): SharedPreferences =
        FastPreferences.adapt(context, NAME)

    /** Reads and writes through one object; writes are kept until apply() or commit(). */
    @JvmStatic
    fun prefs(): AppPreferences = AppPreferences(preferences())

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences().getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        preferences().edit().putBoolean(key, value).apply()
    }
}
