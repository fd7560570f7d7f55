package app.activity

import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast
import com.dradenex.ixvetix.activity.InviteActivity
import com.firebase.ui.auth.data.remote.GenericIdpSignInHandler
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.OAuthProvider

/**
 * type selects the casts: 0 expects a ProgressDialog target and InviteActivity extra, any other
 * value a GenericIdpSignInHandler target and OAuthProvider extra.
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
                val provider = extra as OAuthProvider
                val handler = target as GenericIdpSignInHandler
                GenericIdpSignInHandler.a(handler, provider, it)
            }
        }
    }
}
