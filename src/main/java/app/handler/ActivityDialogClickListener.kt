package app.handler

import android.content.DialogInterface
import com.dradenex.ixvetix.activity.InviteActivity
import com.firebase.ui.auth.AuthUI

/**
 * Dialog buttons that hand on to the invite screen. Kind 2 ("sign in" on the invite prompt) starts
 * the FirebaseUI sign-in; its result makes the invite link (InviteActivity's authLauncher).
 */
class ActivityDialogClickListener(private val activity: InviteActivity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            2 -> activity.authLauncher.launch(AuthUI.getInstance().createSignInIntentBuilder().build())
        }
    }
}
