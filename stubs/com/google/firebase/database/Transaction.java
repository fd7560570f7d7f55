// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// A read-modify-write of one path that no other write can come between (DatabaseReference.runTransaction).
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Transaction {

    public interface Handler {

        /** Gets the current value and returns whether its changed value is to be written. */
        @NonNull
        Result doTransaction(@NonNull MutableData currentData);

        void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot currentData);
    }

    public static final class Result {

        final boolean success;

        Result(boolean success) {
            this.success = success;
        }
    }

    @NonNull
    public static Result success(@NonNull MutableData resultData) {
        return new Result(true);
    }
}
