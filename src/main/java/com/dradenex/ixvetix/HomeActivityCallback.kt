/*
 * Handles the result from the auth sign-in screen and the success of a consent-info update. On an
 * OK result it marks the user as logged in through the view model, shows a welcome toast, and logs
 * a login event to analytics and, when a logger can be made, to the Facebook event logger. On
 * consent success the consent form is shown only if one is required.
 */
package com.dradenex.ixvetix

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.facebook.FacebookException
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class HomeActivityCallback(private val activity: HomeActivity) : ActivityResultCallback<FirebaseAuthUIAuthenticationResult>, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onActivityResult(o: FirebaseAuthUIAuthenticationResult) {
        val result = o as FirebaseAuthUIAuthenticationResult
        val response = result.idpResponse
        val resultCode = result.resultCode
        Log.d("main", "login response----------------$response  $resultCode ")
        // A null result code, or any code other than RESULT_OK such as a cancel, only writes the
        // log line above.
        if (result.resultCode != null && result.resultCode == Activity.RESULT_OK) {
            activity.viewModel.setLoggedIn(true)
            Toast.makeText(activity, R.string.welcome_sign_in, Toast.LENGTH_SHORT).show()
            activity.analytics.logEvent("login", null)
            @Suppress("DEPRECATION")
            // Without a configured Facebook SDK there is no logger, and the sign-in goes on without this event.
            val logger = try { AppEventsLogger.newLogger(activity) } catch (e: FacebookException) { null }
            // Logged only when the crash shield has not disabled the logger; a Throwable goes to it rather than
            // being thrown.
            if (logger != null && !CrashShieldHandler.isObjectCrashing(logger)) {
                try {
                    logger.logEvent("login", null)
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, logger)
                }
            }
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        // The form's dismissal is reported to ConsentDismissListener with kind 0.
        val x = ConsentDismissListener(0)
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, x)
    }
}
