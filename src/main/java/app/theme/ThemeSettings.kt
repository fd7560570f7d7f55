package app.theme

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dradenex.ixvetix.KnittingAppBase

/**
 * The delegate keeps one DataStore per process for this file name. A second DataStore on the same
 * file would fail.
 */
private val Context.createDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_theme")

/**
 * Reads the theme preferences kept in the "app_theme" [DataStore].
 */
class ThemeSettings(context: KnittingAppBase) {

    val highlightKey: Preferences.Key<Boolean>

    val highlight: OperatorFlow

    init {
        val dataStore = context.createDataStore
        highlightKey = booleanPreferencesKey("board_cross_highlight")
        dataStore.data
        dataStore.data
        dataStore.data
        dataStore.data
        // The flow reads highlightKey from this object when collected, so the key is assigned
        // above first.
        highlight = OperatorFlow(0, dataStore.data, this)
        dataStore.data
        // (R8 left a bare read of a colour-scheme enum constant here, Q7.g_2.Vibrant, from a library not served.)
        dataStore.data
    }
}
