/*
 * Handles a successfully built short dynamic link for the invite screen. It stores the link on the
 * activity, fills an InviteRecord with user id, link and username, and saves it on IO through one
 * of two save coroutines chosen by isNewUser. It then writes the username under users/<userId> in
 * Firebase Realtime Database, dismisses the progress dialog and, when finishAfter is set, shares
 * the invite at once.
 */
package app.activity

import android.app.ProgressDialog
import androidx.lifecycle.viewModelScope
import app.model2.InviteRecord
import com.dradenex.ixvetix.activity.InviteActivity
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.dynamiclinks.ShortDynamicLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DynamicLinkCallback(
    private val activity: InviteActivity,
    private val userId: String,
    private val username: String,
    private val isNewUser:Boolean,
    private val progressDialog:ProgressDialog,
    private val finishAfter: Boolean
): (ShortDynamicLink) -> Unit {
    override fun invoke(e:ShortDynamicLink) {
        val shortLink = e.shortLink
        val previewLink = e.previewLink

        val myLink = shortLink.toString()
        // With inviteLink set, InviteClickListener shares directly on later taps instead of
        // loading again.
        activity.inviteLink=myLink

        // All four fields start null, and user id, link and username are filled before either save
        // coroutine is launched.
        val record = InviteRecord(null,null,null,null)
        val userId = userId
        record.userId=userId
        val linkUrl = shortLink.toString()
        record.link=linkUrl
        val usernm = username
        record.username=usernm

        // New users go through SaveInviteCoroutine2; other users go through SaveInviteCoroutine
        // with a null third argument.
        if (isNewUser) {
            val model = activity.viewModel
            model.viewModelScope.launch(
                Dispatchers.IO,
                block = SaveInviteCoroutine2(model, record)
            )
        } else {
            val model = activity.viewModel
            model.viewModelScope.launch(
                Dispatchers.IO,
                block = SaveInviteCoroutine(model, record, null) as suspend CoroutineScope.() -> Unit
            )
        }

        val database = FirebaseDatabase.getInstance()
        val userRef = database.reference.child("users").child(userId)
        // setValue is asynchronous and its result is not observed, so the dialog is dismissed
        // without waiting for this write or for the saves launched above.
        userRef.child("username").setValue(usernm)


        progressDialog.dismiss()

        if (finishAfter) {
            activity.shareInvite()
        }
    }
}
