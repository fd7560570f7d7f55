package preferences

import android.content.Context
import android.content.SharedPreferences
import com.dradenex.ixvetix.KnittingApp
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
    fun prefs(): Editor = Editor(preferences())

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences().getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        preferences().edit().putBoolean(key, value).apply()
    }

    class Editor(val preferences: SharedPreferences) {
        private val editor: SharedPreferences.Editor = preferences.edit()

        fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)
        fun getLong(key: String, defValue: Long): Long = preferences.getLong(key, defValue)
        fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)
        fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)
        fun contains(key: String): Boolean = preferences.contains(key)

        fun putInt(key: String, value: Int): Editor = apply { editor.putInt(key, value) }
        fun putLong(key: String, value: Long): Editor = apply { editor.putLong(key, value) }
        fun putBoolean(key: String, value: Boolean): Editor = apply { editor.putBoolean(key, value) }
        fun putString(key: String, value: String?): Editor = apply { editor.putString(key, value) }
        fun remove(key: String): Editor = apply { editor.remove(key) }

        fun apply() = editor.apply()
        fun commit(): Boolean = editor.commit()
    }
}
