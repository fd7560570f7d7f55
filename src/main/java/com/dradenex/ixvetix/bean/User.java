// Old-generation signed-in user (written for the old screens): the Firebase user's uid, name and photo.
package com.dradenex.ixvetix.bean;

import com.google.firebase.auth.FirebaseUser;

import java.io.Serializable;

public class User implements Serializable {
    private String uid;
    private String displayName;
    private String photoUrl;

    public User(FirebaseUser firebaseUser) {
        uid = firebaseUser.getUid();
        displayName = firebaseUser.getDisplayName();
        photoUrl = firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : null;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
