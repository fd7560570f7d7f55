/*
 * Acts as both the consent-info success listener and the FirebaseUI sign-in result callback for
 * the main activity. After the consent information updates, it asks the User Messaging Platform to
 * load and show the consent form only if one is required. After the sign-in flow, a RESULT_OK
 * result refreshes the view model's data, shows a success toast and logs a login analytics event.
 */
package com.dradenex.ixvetix

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentAndLoginCallback constructor(activity: MainActivity) : ConsentInformation.OnConsentInfoUpdateSuccessListener
    , ActivityResultCallback<FirebaseAuthUIAuthenticationResult> {

    val activity = activity

    override fun onConsentInfoUpdateSuccess() {
        val consentDismiss = ConsentDismissListener(1)
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, consentDismiss)
    }

    override fun onActivityResult(result: FirebaseAuthUIAuthenticationResult) {
        Log.d("main", "login response----------------${result.idpResponse}  ${result.resultCode} ")
        // Any other outcome, including a null result code or a cancelled sign-in, is ignored and
        // gives the user no feedback.
        if (result.resultCode != null && result.resultCode == Activity.RESULT_OK) {
            activity.viewModel.refreshData(true)
            Toast.makeText(activity, R.string.success, Toast.LENGTH_SHORT).show()
            activity.analytics.logEvent("login", null)
        }
    }
}
