// Stand-in for firebase-auth (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// A credential only names the provider it came from; FirebaseAuth signs in the local user with any of them.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class AuthCredential {

    private final String provider;

    public AuthCredential(@NonNull String provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public String toString() {
        return "AuthCredential(" + provider + ")";
    }
}
