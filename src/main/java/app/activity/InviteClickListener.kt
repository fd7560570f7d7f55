/*
 * Handles taps on the invite screen, with type picking the behaviour. Type 0 shows a sign-in
 * prompt to a signed-out user, shares an invite link already stored on the activity, or else loads
 * the user's invite data on IO with InviteUserLoader. Any other type logs an "invite" analytics
 * event and launches InviteShareIntentTask on IO. Both launches use the activity's lifecycleScope,
 * so their work is cancelled when the activity is destroyed.
 */
package app.activity

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.handler.ActivityDialogClickListener
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.InviteActivity
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InviteClickListener(
    private val activity: InviteActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val activity = activity
        when (type) {
            0 -> {
                if (FirebaseAuth.getInstance().currentUser == null) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.dialog_invite_title)
                    builder.setMessage(R.string.dialog_invite_content)
                    // Cancel and sign-in get separate listeners, and the activity itself is
                    // registered as the dialog's key listener.
                    builder.setNegativeButton(R.string.cancel, DialogClickListener(0))
                    builder.setPositiveButton(R.string.invite_sign_in, ActivityDialogClickListener(activity, 2))
                    builder.setOnKeyListener(activity)

                    val dialog = builder.show()
                    // Touches outside the dialog do not dismiss it, so it closes through its
                    // buttons or the key listener.
                    dialog.setCanceledOnTouchOutside(false)

                    // getButton returns the buttons only once the dialog has been shown, which is
                    // why the colours are set after show().
                    val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    positiveButton.setTextColor(
                        activity.resources.getColor(
                            R.color.primary
                        )
                    )
                    val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeButton.setTextColor(
                        activity.resources.getColor(
                            R.color.black_de
                        )
                    )
                } else {
                    // A link stored earlier by DynamicLinkCallback lets this tap share straight
                    // away.
                    if (activity.inviteLink != null) {
                        activity.shareInvite()
                    } else {
                        if (FirebaseAuth.getInstance().currentUser != null) {
                            // The !! relies on the check just above, which reads currentUser again
                            // rather than reusing the outer value.
                            val user = FirebaseAuth.getInstance().currentUser!!
                            activity.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = { InviteUserLoader(activity, user).load(this) }
                            )
                        }
                    }
                }
            }
            else -> {
                activity.firebaseAnalytics.logEvent("invite", null)
                // The task object is cast to a suspend lambda on CoroutineScope so it can be
                // passed as launch's block.
                activity.lifecycleScope.launch(Dispatchers.IO, block = InviteShareIntentTask(activity, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
