/*
 * Waits 1.5 seconds, then ends the attempt through the activity's view model.
 */
package app.game

import com.dradenex.word.GuessWordActivity
import kotlinx.coroutines.delay

suspend fun delayedRefresh(activity: GuessWordActivity) {
    delay(1500)
    activity.viewModel.endAttempt()
}
