package preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Sudoku game settings. Implemented by theme.ThemeRepository (the "game_settings" DataStore).
 */
interface GameSettings {
    val settingsFlow: Flow<Preferences>

    /** 0 marks entries that break the rules, 1 marks entries that differ from the solution. */
    val validationMode: StateFlow<Int>

    suspend fun load(): Preferences
}
