/*
 * Waits 1.5 s, then, if the view model reports a matching row, closes the fragment, animates the
 * host activity to its last point when one exists and logs a success event; otherwise it starts a
 * new game.
 */
package app.game

import com.dradenex.ixvetix.KnittingActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.delay

suspend fun guessWordSuccessCoroutine(fragment: GameFragment) {
    delay(1500L)
    if (fragment.viewModel.hasMatchingRow()) {
        fragment.dismiss()

        val gameActivity = fragment.activity as KnittingActivity
        val point = gameActivity.viewModel.lastPoint
        if (point != null) {
            gameActivity.animateToPoint(point) {
            }
        }
        Firebase.analytics.logEvent("guess_word_success", null)

    }
    else fragment.newGame()
}
