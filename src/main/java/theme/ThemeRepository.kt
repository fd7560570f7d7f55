package theme

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import preferences.GameSettings

private val Context.gameSettingsStore: DataStore<Preferences> by preferencesDataStore(name = "game_settings")

/**
 * Sudoku game settings kept in the "game_settings" DataStore. [validationMode]: 0 marks entries that
 * break the rules (row/column/box conflicts), 1 marks entries that differ from the solution.
 */
open class ThemeRepository(context: Context) : GameSettings {

    private val dataStore = context.applicationContext.gameSettingsStore

    private val validationModeKey = intPreferencesKey("mistakes_highlight")

    override val settingsFlow: Flow<Preferences> = dataStore.data

    private val _validationMode = MutableStateFlow(0)
    override val validationMode: StateFlow<Int> = _validationMode

    /** Reads the stored settings into the state flows. */
    override suspend fun load(): Preferences {
        val prefs = dataStore.data.first()
        _validationMode.value = prefs[validationModeKey] ?: 0
        return prefs
    }

}
