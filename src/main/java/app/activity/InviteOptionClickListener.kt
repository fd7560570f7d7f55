/*
 * Turns a tap on one invite option into a background send task for that option. The activity and
 * option are captured at construction, and each tap launches a fresh coroutine in the activity's
 * lifecycleScope. Repeated taps therefore start the task again, and any pending task is cancelled
 * when the activity's lifecycle ends.
 */
package app.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model2.InviteInfo
import com.dradenex.ixvetix.activity.InviteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every type logs "invite" before launching: 0 runs InviteSendTask, 1 InviteSendTaskB, and other
 * values InviteSendTaskC, all on IO.
 */
class InviteOptionClickListener(
    private val activity: InviteActivity,
    private val option: InviteInfo,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val option = option
        val activity = activity
        when (type) {
            0 -> {
                activity.firebaseAnalytics.logEvent("invite", null)
                // launch returns at once, so onClick never waits for the send to finish; the task
                // gets a null third argument.
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = InviteSendTask(activity, option, null) as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> {
                activity.firebaseAnalytics.logEvent("invite", null)
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = InviteSendTaskB(activity, option, null) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                activity.firebaseAnalytics.logEvent("invite", null)
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = InviteSendTaskC(activity, option, null) as suspend CoroutineScope.() -> Unit
                )

            }
        }
    }
}
