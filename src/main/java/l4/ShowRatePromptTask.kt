package l4

import com.dradenex.ixvetix.ui.game.KnittingViewModel

/**
 * Asks the game screen to show the rating prompt: the screen launches the in-app review when one
 * was fetched, else (in full mode) the store prompt. storeRating tells whether store rating via
 * the review API is switched on; the prompt is the same either way.
 */
class ShowRatePromptTask(private val viewModel: KnittingViewModel, private val storeRating: Boolean) {
    fun run() {
        viewModel.showColorsLiveData.value = true
    }
}
