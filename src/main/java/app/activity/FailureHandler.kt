package app.activity

import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast
import com.dradenex.ixvetix.activity.InviteActivity
import com.google.android.gms.tasks.OnFailureListener

/**
 * type selects the casts: 0 expects a ProgressDialog target and InviteActivity extra (a failed
 * invitation link); other values were FirebaseUI's generic-IdP sign-in failure.
 */
class FailureHandler(
    private val type: Int,
    private val target: Any,
    private val extra: Any,
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        when (type) {
            0 -> {
                Log.e("Knitting", "==========" + it.message, it)
                val progressDialog = target as ProgressDialog
                val activity = extra as InviteActivity
                // Dismissed first so the dialog is gone when the error toast appears.
                progressDialog.dismiss()
                Toast.makeText(activity, "Failed to generate link.", Toast.LENGTH_LONG).show()
            }
            else -> {
                // FirebaseUI's own generic-IdP sign-in failure (GenericIdpSignInHandler, merged in
                // here by R8) is handled inside FirebaseUI; the app reaches only type 0.
            }
        }
    }
}
