// Stand-in for firebase-auth (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// Wraps a Google sign-in into a credential; the tokens are not checked, as no sign-in service exists here.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential("google.com");
    }
}
