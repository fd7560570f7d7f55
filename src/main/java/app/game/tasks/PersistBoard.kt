/*
 * Saves the model through model.persist(), then on the main dispatcher invokes RefreshLambda with
 * the screen action.
 */
package app.game.tasks

import app.game.ui.KnittingScreenAction
import com.dradenex.sudoku.ui.game.GameViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersistBoard(
    private val model: GameViewModel,
    private val action: KnittingScreenAction
) {

    suspend fun persist() {
        model.persist()
        withContext(Dispatchers.Main) {
            RefreshLambda(action, null).invoke(this, null)
        }
    }
}
