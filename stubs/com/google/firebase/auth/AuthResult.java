// Stand-in for firebase-auth (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// What a successful signInWithCredential hands back.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {

    @Nullable
    AdditionalUserInfo getAdditionalUserInfo();
}
