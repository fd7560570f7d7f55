/*
 * Coroutine body that looks up the view's KnittingViewModel and passes it the view's edit pixels,
 * error pixels, protected colour indexes and painting colour indexes through syncPixels; the scope
 * and completion go unused.
 */
package app.drawables

import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ModelRefreshCoroutine(private val view: KnittingView, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model: KnittingViewModel = KnittingView.viewModelOf(view)
        model.syncPixels(view.editPixels, view.errorPixels,
            view.protectColorIdxs, view.paintingColorIdxs)
    }
}
