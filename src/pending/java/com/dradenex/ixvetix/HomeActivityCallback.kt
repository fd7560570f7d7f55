package com.dradenex.ixvetix

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.facebook.appevents.k
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Handles the sign-in result in b, and shows the consent form if required once consent info
 * updates.
 */
class HomeActivityCallback(private val activity: HomeActivity) : g.b_2, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun b(o: Any?) {
        val result = o as FirebaseAuthUIAuthenticationResult
        val response = result.idpResponse
        val resultCode = result.resultCode
        Log.d("main", "login response----------------$response  $resultCode ")
        // Only RESULT_OK counts as logged in; any other result is just logged.
        if (result.resultCode != null && result.resultCode == Activity.RESULT_OK) {
            activity.viewModel.setLoggedIn(true)
            Toast.makeText(activity, R.string.welcome_sign_in, Toast.LENGTH_SHORT).show()
            activity.firebaseAnalytics.logEvent("login", null)
            @Suppress("DEPRECATION")
            val logger = k(activity, null)
            // Logged only when H5.a_2.b(logger) is false; a Throwable goes to H5.a_2.a rather than
            // being thrown.
            if (!H5.a_2.b(logger)) {
                try {
                    logger.d("login", null)
                } catch (t: Throwable) {
                    H5.a_2.a(logger, t)
                }
            }
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        val x = ConsentDismissListener(0)
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, x)
    }
}
