// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// Placeholders the database replaces when writing: increment adds to the number stored at that path.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    static final String KEY = ".sv";
    static final String INCREMENT = "increment";

    private ServerValue() {
    }

    @NonNull
    public static Object increment(long delta) {
        Map<String, Object> op = Collections.singletonMap(INCREMENT, delta);
        return Collections.singletonMap(KEY, op);
    }

    /** The current value plus delta; a missing or non-numeric current value counts as 0. */
    static Object applyIncrement(Object current, Number delta) {
        if (current instanceof Long && delta instanceof Long) {
            return (Long) current + (Long) delta;
        }
        double base = current instanceof Number ? ((Number) current).doubleValue() : 0;
        return Values.number(base + delta.doubleValue());
    }
}
