// Stand-in for firebase-auth (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// Sign-in services are not rebuilt: any credential signs in one local test user, who is kept in
// SharedPreferences so the session survives a restart; signOut clears it.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    /** Told about sign-in and sign-out, on the main thread. */
    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final String PREFS = "firebase_auth_local";
    private static final String KEY_UID = "uid";
    private static final String KEY_NAME = "display_name";
    private static final String KEY_CREATED = "created";
    private static final String LOCAL_UID = "local-user";
    private static final String LOCAL_NAME = "Local User";

    private static FirebaseAuth instance;

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid != null) {
            currentUser = new FirebaseUser(uid, prefs.getString(KEY_NAME, null), null);
        }
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The listener hears the current state once right away, then every change. */
    public void addAuthStateListener(@NonNull final AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> listener.onAuthStateChanged(this));
    }

    /** Whatever the credential, the local test user is signed in. */
    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        final FirebaseUser user;
        final boolean newUser;
        synchronized (this) {
            newUser = !prefs.getBoolean(KEY_CREATED, false);
            user = new FirebaseUser(LOCAL_UID, LOCAL_NAME, null);
            prefs.edit()
                    .putString(KEY_UID, user.getUid())
                    .putString(KEY_NAME, user.getDisplayName())
                    .putBoolean(KEY_CREATED, true)
                    .apply();
            currentUser = user;
        }
        notifyListeners();
        AdditionalUserInfo info = () -> newUser;
        AuthResult result = () -> info;
        return Tasks.forResult(result);
    }

    public void signOut() {
        synchronized (this) {
            prefs.edit().remove(KEY_UID).remove(KEY_NAME).apply();
            currentUser = null;
        }
        notifyListeners();
    }

    private void notifyListeners() {
        for (final AuthStateListener listener : listeners) {
            mainHandler.post(() -> listener.onAuthStateChanged(this));
        }
    }
}
