// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth), which the Maven registry does not serve.
// The sign-in screen: it shows nothing, signs in the local test user through FirebaseAuth and finishes
// with RESULT_OK and an IdpResponse in the result Intent.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class KickoffActivity extends Activity {

    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.PROVIDERS";
    static final String EXTRA_THEME = "com.firebase.ui.auth.THEME";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.LOGO";
    static final String EXTRA_TOS_URL = "com.firebase.ui.auth.TOS_URL";
    static final String EXTRA_PRIVACY_URL = "com.firebase.ui.auth.PRIVACY_URL";
    static final String EXTRA_SMART_LOCK = "com.firebase.ui.auth.SMART_LOCK";
    static final String EXTRA_ALWAYS_SHOW_METHODS = "com.firebase.ui.auth.ALWAYS_SHOW_METHODS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first offered provider stands for the user's choice; with none set, FirebaseUI offers email.
        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        final String provider = providers == null || providers.isEmpty() ? "password" : providers.get(0);
        FirebaseAuth.getInstance().signInWithCredential(new AuthCredential(provider))
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        AdditionalUserInfo info = task.getResult().getAdditionalUserInfo();
                        boolean newUser = info != null && info.isNewUser();
                        setResult(RESULT_OK, new IdpResponse(provider, newUser).toIntent());
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                });
    }
}
