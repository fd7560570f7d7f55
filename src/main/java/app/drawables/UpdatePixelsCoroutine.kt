/*
 * Makes the same call as syncPixelsCoroutine, passing the view's pixel and colour-index state to
 * saveGameState.
 */
package app.drawables

import com.dradenex.ixvetix.ui.view.KnittingView

internal suspend fun updatePixelsCoroutine(view: KnittingView) {

    val viewModel = view.viewModel()
    viewModel.saveGameState(
        view.editPixels,
        view.errorPixels,
        view.protectColorIdxs,
        view.paintingColorIdxs
    )
}
