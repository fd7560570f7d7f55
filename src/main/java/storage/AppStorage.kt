// New (homes): storage.AppStorage, which loginFlow calls before it writes the sign-in flags.
package storage

import preferences.AppPrefs

/** The app's key-value storage ("cross_stitch"). */
object AppStorage {
    /** Opens the store, so the writes that follow land in the loaded file. */
    @JvmStatic
    fun prepare() {
        AppPrefs.preferences()
    }
}
