// Stand-in for firebase-auth (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// Wraps a Facebook login into a credential; the token is not checked, as no sign-in service exists here.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String accessToken) {
        return new AuthCredential("facebook.com");
    }
}
