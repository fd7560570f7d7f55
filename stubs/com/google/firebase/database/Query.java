// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// A read of one path of the local tree, optionally only its last children, with value listeners.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final int limitToLast;

    Query(FirebaseDatabase database, String path, int limitToLast) {
        this.database = database;
        this.path = path;
        this.limitToLast = limitToLast;
    }

    /** Only the last children, in key order, are read. */
    @NonNull
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    /** The listener gets the current value, then the new one after each change at or below this path. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.addListener(this, listener, true);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    @NonNull
    public Task<DataSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (limitToLast > 0 && value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            List<String> keys = new ArrayList<>();
            for (Object key : map.keySet()) {
                keys.add((String) key);
            }
            Map<String, Object> limited = Values.newMap();
            for (String key : keys.subList(Math.max(0, keys.size() - limitToLast), keys.size())) {
                limited.put(key, map.get(key));
            }
            value = limited;
        }
        return new DataSnapshot(Values.key(path), value);
    }
}
