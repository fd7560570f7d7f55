/*
 * Lazily creates one preferences DataStore per delegate instance and serves it as a read-only
 * property on any Context. The first access builds it; every later access returns the same cached
 * instance.
 */
package app.datastore2

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreferencesDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    private val lock = Any()
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null

    override operator fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // The fast path reads the volatile field without locking. The null check is repeated
        // inside the lock so two threads racing on first access cannot create two stores over the
        // same file.
        return cachedDataStore ?: synchronized(lock) {
            if (cachedDataStore == null) {
                // The migrations and the file lambda capture the application context, not thisRef,
                // so the cached store does not keep the receiving Context alive.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                cachedDataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = migrations,
                    scope = scope
                ) {
                    applicationContext.preferencesDataStoreFile(name)
                }
            }
            cachedDataStore!!
        }
    }
}
