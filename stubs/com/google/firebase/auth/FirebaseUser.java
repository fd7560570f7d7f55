// Stand-in for firebase-auth (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// The signed-in user's profile as FirebaseAuth keeps it on this device.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(@NonNull String uid, @Nullable String displayName, @Nullable Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** The local user always signs in through a credential, so it is never anonymous. */
    public boolean isAnonymous() {
        return false;
    }
}
