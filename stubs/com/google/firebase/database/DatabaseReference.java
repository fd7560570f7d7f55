// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// A path in the local tree that can be written to.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, 0);
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(database, Values.join(path, pathString));
    }

    /** Replaces the value here; null removes it. App objects are stored field by field. */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        Map<String, Object> updates = new LinkedHashMap<>();
        updates.put(path, value);
        database.write(updates);
        return Tasks.forResult(null);
    }

    /**
     * Writes each key (a child name or a relative path) and leaves the other children alone.
     * Takes Map<String, ?> so Kotlin callers can pass a MutableMap<String, Int>.
     */
    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, ?> update) {
        Map<String, Object> updates = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : update.entrySet()) {
            updates.put(Values.join(path, entry.getKey()), entry.getValue());
        }
        database.write(updates);
        return Tasks.forResult(null);
    }

    /** Runs the handler on the current value and writes its result; no other write comes between. */
    public void runTransaction(@NonNull Transaction.Handler handler) {
        boolean committed;
        synchronized (database) {
            MutableData data = new MutableData(database.read(path));
            committed = handler.doTransaction(data).success;
            if (committed) {
                setValue(data.getValue());
            }
        }
        handler.onComplete(null, committed, new DataSnapshot(Values.key(path), database.read(path)));
    }

    @NonNull
    public Task<Void> removeValue() {
        return setValue(null);
    }
}
