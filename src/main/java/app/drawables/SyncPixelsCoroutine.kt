/*
 * Hands the view's edit and error pixels and its protected and painting colour indices to
 * saveGameState.
 */
package app.drawables

import com.dradenex.ixvetix.ui.view.KnittingView

internal suspend fun syncPixelsCoroutine(view: KnittingView) {
    view.viewModel().saveGameState(
        view.editPixels,
        view.errorPixels,
        view.protectColorIdxs,
        view.paintingColorIdxs
    )
}
