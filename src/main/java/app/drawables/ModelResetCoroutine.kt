/*
 * Coroutine body that fetches the KnittingViewModel tied to the view and calls resetModel on it;
 * the scope argument and the completion parameter go unused.
 */
package app.drawables

import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ModelResetCoroutine(private val view: KnittingView, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model: KnittingViewModel = KnittingView.viewModelOf(view)
        model.resetModel()
    }
}
