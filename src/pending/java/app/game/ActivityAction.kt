/*
 * A no-argument callback bound to an activity and an input code. Code 0 closes the activity. Any
 * other value shows the help dialog and logs a help item selection to Firebase Analytics.
 */
package app.game

import androidx.core.os.bundleOf
import com.dradenex.word.GuessWordActivity
import com.google.firebase.analytics.FirebaseAnalytics

class ActivityAction(private val activity: GuessWordActivity, private val input: Int) : () -> Unit {
    override operator fun invoke() {
        when (input) {
            0 -> activity.finish()
            else -> {
                // Open the help dialog and record the selection
                activity.viewModel.dialogVisible.value = true
                activity.firebaseAnalytics.logEvent(
                    FirebaseAnalytics.Event.SELECT_ITEM,
                    bundleOf(FirebaseAnalytics.Param.ITEM_NAME to "help")
                )
            }
        }
    }
}
