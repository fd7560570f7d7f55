// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// Holds the whole database as one tree of values on this device, saved as JSON in the app's filesDir
// after every write, and tells value listeners (on the main thread) when the data under them changes.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Unlike the library, which keeps data on a Firebase server and syncs it to devices, every
 * reference here reads and writes one in-memory tree, so nothing is shared between devices. A
 * write changes the tree under this object's lock and saves it. Each listener whose path lies on,
 * above or below a written path is then queued on the main thread. There it reads the query again
 * and is skipped if the value has not changed since its last delivery.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Map<String, Object> root;

    /** A listener attached to one query; last is the value it was last given. */
    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        boolean delivered;
        volatile boolean removed;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    private FirebaseDatabase(Context context) {
        file = new File(context.getFilesDir(), "firebase_database.json");
        root = load();
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Accepted; this database is always kept on the device. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    // ---- the tree ----

    /** A copy of the value at path, or null when nothing is there. */
    synchronized Object read(String path) {
        Object node = root.isEmpty() ? null : root;
        for (String segment : Values.segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return Values.copy(node);
    }

    /** Writes each path's value (null removes it), saves the file and tells the listeners concerned. */
    void write(Map<String, Object> updates) {
        synchronized (this) {
            for (Map.Entry<String, Object> update : updates.entrySet()) {
                String path = update.getKey();
                put(path, resolveServerValues(Values.normalize(update.getValue()), path));
            }
            save();
        }
        List<Registration> affected = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                for (String path : updates.keySet()) {
                    if (Values.related(registration.query.path, path)) {
                        affected.add(registration);
                        break;
                    }
                }
            }
        }
        for (Registration registration : affected) {
            post(registration);
        }
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        List<String> segments = Values.segments(path);
        if (segments.isEmpty()) {
            root = value instanceof Map ? (Map<String, Object>) value : Values.newMap();
            return;
        }
        Map<String, Object> node = root;
        for (String segment : segments.subList(0, segments.size() - 1)) {
            Object next = node.get(segment);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = Values.newMap();
                node.put(segment, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = segments.get(segments.size() - 1);
        if (value == null) {
            node.remove(last);
            pruneEmpty(root);
        } else {
            node.put(last, value);
        }
    }

    /** Removes maps left empty, as a node with no children does not exist. */
    @SuppressWarnings("unchecked")
    private static void pruneEmpty(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Object child = it.next().getValue();
            if (child instanceof Map) {
                pruneEmpty((Map<String, Object>) child);
                if (((Map<?, ?>) child).isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    /** Replaces ServerValue placeholders with the value they stand for at their path. */
    @SuppressWarnings("unchecked")
    private Object resolveServerValues(Object value, String path) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = (Map<String, Object>) value;
        Object serverValue = map.get(ServerValue.KEY);
        if (serverValue instanceof Map) {
            Object delta = ((Map<?, ?>) serverValue).get(ServerValue.INCREMENT);
            return ServerValue.applyIncrement(read(path), (Number) delta);
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            entry.setValue(resolveServerValues(entry.getValue(), Values.join(path, entry.getKey())));
        }
        return map;
    }

    // ---- listeners ----

    void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener);
        if (!once) {
            synchronized (registrations) {
                registrations.add(registration);
            }
        }
        post(registration);
    }

    void removeListener(String path, ValueEventListener listener) {
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration registration = it.next();
                if (registration.listener == listener && registration.query.path.equals(path)) {
                    registration.removed = true;
                    it.remove();
                }
            }
        }
    }

    /** Gives the listener the query's current value on the main thread, unless it already has it. */
    private void post(Registration registration) {
        mainHandler.post(() -> {
            if (registration.removed) {
                return;
            }
            DataSnapshot snapshot = registration.query.snapshot();
            if (registration.delivered && Objects.equals(snapshot.raw(), registration.last)) {
                return;
            }
            registration.delivered = true;
            registration.last = snapshot.raw();
            registration.listener.onDataChange(snapshot);
        });
    }

    // ---- the file ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> load() {
        if (file.exists()) {
            try {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                Object value = Values.normalize(Values.fromJson(JsonParser.parseString(json)));
                if (value instanceof Map) {
                    return (Map<String, Object>) value;
                }
            } catch (IOException | RuntimeException e) {
                // an unreadable file starts an empty database
            }
        }
        return Values.newMap();
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            Files.write(tmp.toPath(), Values.GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } catch (IOException e) {
            Log.e("FirebaseDatabase", "Could not save the database", e);
        }
    }
}
