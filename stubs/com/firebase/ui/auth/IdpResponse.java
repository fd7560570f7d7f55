// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth), which the Maven registry does not serve.
// The sign-in outcome KickoffActivity puts in its result Intent.
package com.firebase.ui.auth;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdpResponse {

    private static final String EXTRA_PROVIDER = "com.firebase.ui.auth.RESPONSE_PROVIDER";
    private static final String EXTRA_NEW_USER = "com.firebase.ui.auth.RESPONSE_NEW_USER";

    private final String providerType;
    private final boolean newUser;

    IdpResponse(@NonNull String providerType, boolean newUser) {
        this.providerType = providerType;
        this.newUser = newUser;
    }

    /** Null when the Intent holds no response, e.g. the sign-in screen was left without signing in. */
    @Nullable
    public static IdpResponse fromResultIntent(@Nullable Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER),
                resultIntent.getBooleanExtra(EXTRA_NEW_USER, false));
    }

    public boolean isNewUser() {
        return newUser;
    }

    @NonNull
    public Intent toIntent() {
        return new Intent().putExtra(EXTRA_PROVIDER, providerType).putExtra(EXTRA_NEW_USER, newUser);
    }

    @NonNull
    @Override
    public String toString() {
        return "IdpResponse{providerType=" + providerType + ", newUser=" + newUser + "}";
    }
}
