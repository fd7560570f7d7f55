// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// Why a listener was cancelled. Reads of the local tree are never refused, so none is made at present.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    private final String message;

    DatabaseError(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
