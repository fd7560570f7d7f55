/*
 * Collects static helpers for finding child views and for reading and writing the preference file,
 * plus the AppPreferences wrapper they return. An instance acts as a one-argument callback whose
 * kind selects what it does. Every preferences() call builds a new AppPreferences with its own
 * lazily made editor. Because of that, puts are written only through the same object that calls
 * apply() or commit().
 */
package app.ui

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.View
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.KnittingApp
import com.google.firebase.auth.FirebaseAuth

/**
 * View and preference helpers shared by the screens, and (as an instance) the header observer of
 * HomeActivity. Kind 3 takes the billing purchase state and shows the drawer's sign-in entry while
 * nobody is signed in, so purchased credit can be tied to an account.
 */
class ViewBinder(
    private val signInView: View?,
    private val headerView: View?,
    private val owner: Any?,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            // The passed value is ignored here. Visibility follows the FirebaseAuth user at the
            // moment of the call, so each new value re-checks the sign-in state.
            3 -> {
                signInView?.visibility =
                    if (FirebaseAuth.getInstance().currentUser == null) View.VISIBLE else View.GONE
                headerView?.invalidate()
            }
        }
        // Kinds other than 3 do nothing; every call returns Unit.
        return Unit
    }

    companion object {

        /** Name of the app's preference file (the one KnittingApp adapts at start). */
        private const val PREFS_NAME = "cross_stitch"

        /**
         * This and the three finders below do the same ViewBindings lookup of a descendant by id.
         * Each returns null when no view has that id.
         */
        @JvmStatic
        fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

        @JvmStatic
        fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

        @JvmStatic
        fun findView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

        /**
         * The cast to T is unchecked. A wrong T does not fail here; it fails where the caller
         * first uses the result as that type.
         */
        @JvmStatic
        fun <T> findChild(id: Int, rootView: View): T? {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById<View>(rootView, id) as T?
        }

        /** The app preferences, readable and writable through one object (as FastKV's adapter is). */
        @JvmStatic
        fun preferences(): AppPreferences =
            AppPreferences(KnittingApp.instance!!.getSharedPreferences(PREFS_NAME, 0))

        /**
         * Another name for preferences(); it also returns a new wrapper on each call.
         */
        @JvmStatic
        fun prefs(): AppPreferences = preferences()

        /**
         * Reads straight from the file; the default comes back when the key is absent.
         */
        @JvmStatic
        fun getBoolean(key: String, defValue: Boolean): Boolean = preferences().getBoolean(key, defValue)

        @JvmStatic
        fun readFlag(key: String, defValue: Boolean): Boolean = getBoolean(key, defValue)

        @JvmStatic
        fun putBoolean(key: String, value: Boolean) {
            // The put and the apply go through the same fresh wrapper. apply() updates memory at
            // once and writes to disk in the background.
            preferences().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun saveFlag(key: String, value: Boolean) = putBoolean(key, value)

        @JvmStatic
        fun putFlag(key: String, value: Boolean) = putBoolean(key, value)

        /** Records a one-shot event under its name, read back with [readFlag]. */
        @JvmStatic
        fun postEvent(name: String, value: Any) {
            // One wrapper receives both the put and the apply; a second preferences() call here
            // would apply an editor holding no changes.
            val editor = preferences()
            // Boolean, Int and Long values are stored with their own types. Any other value is
            // stored as its toString(), so 1.5f is saved as the string "1.5".
            when (value) {
                is Boolean -> editor.putBoolean(name, value)
                is Int -> editor.putInt(name, value)
                is Long -> editor.putLong(name, value)
                else -> editor.putString(name, value.toString())
            }
            editor.apply()
        }

        /**
         * Both push and append simply add the item. What happens to a duplicate is up to the
         * collection: a Set ignores it, while a list keeps both copies.
         */
        @JvmStatic
        fun <T> push(stack: MutableCollection<in T>, item: T) {
            stack.add(item)
        }

        @JvmStatic
        fun <T> append(stack: MutableCollection<in T>, item: T) {
            stack.add(item)
        }

        /**
         * Counts the bytes allocated for the bitmap's pixels. For a reused bitmap, this can be
         * larger than the size its current dimensions need.
         */
        @JvmStatic
        fun bitmapSize(bitmap: Bitmap): Int = bitmap.allocationByteCount
    }
}

/**
 * SharedPreferences that is also its own editor: reads go to the file, puts collect in one editor
 * that apply()/commit() writes.
 */
class AppPreferences(private val prefs: SharedPreferences) : SharedPreferences, SharedPreferences.Editor {

    /**
     * The editor is created on the first put, commit or apply, and every later put on this wrapper
     * goes into that same editor until it is written.
     */
    private val editor: SharedPreferences.Editor by lazy { prefs.edit() }

    /**
     * Reads go to the underlying preferences, so puts that have not yet been applied or committed
     * are not visible.
     */
    override fun getAll(): MutableMap<String, *> = prefs.all
    override fun getString(key: String?, defValue: String?): String? = prefs.getString(key, defValue)
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        prefs.getStringSet(key, defValues)
    override fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)
    override fun getLong(key: String?, defValue: Long): Long = prefs.getLong(key, defValue)
    override fun getFloat(key: String?, defValue: Float): Float = prefs.getFloat(key, defValue)
    override fun getBoolean(key: String?, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)
    override fun contains(key: String?): Boolean = prefs.contains(key)
    /**
     * edit() returns this wrapper, so prefs.edit().putX(...).apply() uses the wrapper's single
     * shared editor rather than a new one.
     */
    override fun edit(): SharedPreferences.Editor = this
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.registerOnSharedPreferenceChangeListener(listener)
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

    /**
     * Each put returns this wrapper, so calls can be chained and end in apply() or commit().
     */
    override fun putString(key: String?, value: String?): AppPreferences {
        editor.putString(key, value)
        return this
    }
    override fun putStringSet(key: String?, values: MutableSet<String>?): AppPreferences {
        editor.putStringSet(key, values)
        return this
    }
    override fun putInt(key: String?, value: Int): AppPreferences {
        editor.putInt(key, value)
        return this
    }
    override fun putLong(key: String?, value: Long): AppPreferences {
        editor.putLong(key, value)
        return this
    }
    override fun putFloat(key: String?, value: Float): AppPreferences {
        editor.putFloat(key, value)
        return this
    }
    override fun putBoolean(key: String?, value: Boolean): AppPreferences {
        editor.putBoolean(key, value)
        return this
    }
    /**
     * A removal also waits in the shared editor until apply() or commit() is called.
     */
    override fun remove(key: String?): AppPreferences {
        editor.remove(key)
        return this
    }
    /**
     * When the write happens, the editor's clear is carried out before the puts made in the same
     * editor.
     */
    override fun clear(): AppPreferences {
        editor.clear()
        return this
    }
    /**
     * commit() writes synchronously and returns whether the write succeeded.
     */
    override fun commit(): Boolean = editor.commit()
    /**
     * apply() returns at once and writes the pending changes in the background, without reporting
     * failure.
     */
    override fun apply() = editor.apply()
}
