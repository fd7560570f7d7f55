// Stand-in for firebase-auth (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// Says whether a sign-in created the local user on this device for the first time.
package com.google.firebase.auth;

public interface AdditionalUserInfo {

    boolean isNewUser();
}
