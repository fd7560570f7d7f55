// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth), which the Maven registry does not serve.
// The result code of the sign-in screen and its IdpResponse, if any.
package com.firebase.ui.auth.data.model;

import androidx.annotation.Nullable;

import com.firebase.ui.auth.IdpResponse;

public class FirebaseAuthUIAuthenticationResult {

    private final Integer resultCode;
    private final IdpResponse idpResponse;

    public FirebaseAuthUIAuthenticationResult(Integer resultCode, @Nullable IdpResponse idpResponse) {
        this.resultCode = resultCode;
        this.idpResponse = idpResponse;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    @Nullable
    public IdpResponse getIdpResponse() {
        return idpResponse;
    }
}
