// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// The value a transaction reads and changes.
package com.google.firebase.database;

import androidx.annotation.Nullable;

public class MutableData {

    private Object value;

    MutableData(Object value) {
        this.value = value;
    }

    @Nullable
    public Object getValue() {
        return value;
    }

    public void setValue(@Nullable Object value) {
        this.value = value;
    }
}
