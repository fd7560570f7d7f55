package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel
import kotlinx.coroutines.flow.first

/** Returns the first value emitted by the settings flow. */
internal suspend fun GameViewModel.FlowAwaiter(): Any? = settingsRepository.settingsFlow.first()
