/*
 * Asks the view's view model to save its lucky points.
 */
package app.drawables

import com.dradenex.ixvetix.ui.view.KnittingView

internal suspend fun refreshModelCoroutine(view: KnittingView) {
    val viewModel = view.viewModel()
    viewModel.saveLuckyPoints()
}
