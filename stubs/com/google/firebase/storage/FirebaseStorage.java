// Stand-in for firebase-storage (com.google.firebase:firebase-storage), which the Maven registry does not serve.
// Keeps stored objects as files under the app's filesDir/storage/<path>.
package com.google.firebase.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final Context context;
    final File rootDir;
    /** Uploads and downloads run off the main thread, as the real ones do. */
    final ExecutorService executor = Executors.newCachedThreadPool();

    private FirebaseStorage(Context context) {
        this.context = context;
        this.rootDir = new File(context.getFilesDir(), "storage");
    }

    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
