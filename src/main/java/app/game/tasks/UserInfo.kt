package app.game.tasks

import app.game.ui.KnittingScreenAction
import com.dradenex.sudoku.ui.game.GameViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Load job started by FinishLoadLambda: stores the finished game, then runs [action] on the main thread. */
class UserInfo(
    private val viewModel: GameViewModel,
    private val action: KnittingScreenAction,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PersistBoard(viewModel, action).persist()
    }
}
