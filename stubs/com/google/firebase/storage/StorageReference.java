// Stand-in for firebase-storage (com.google.firebase:firebase-storage), which the Maven registry does not serve.
// Points at one stored object, the file filesDir/storage/<path>, or else the catalogue's object
// shipped in stubs/bucket/<path> (read from the class path).
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder joined = new StringBuilder();
        for (String segment : (path + "/" + pathString).split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /** The object's path from the bucket root, starting with "/". */
    @NonNull
    public String getPath() {
        return "/" + path;
    }

    /** Copies the content at uri (file: or content:) into this object. */
    @NonNull
    public UploadTask putFile(@NonNull final Uri uri) {
        final UploadTask task = new UploadTask();
        storage.executor.execute(() -> {
            File target = file();
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = storage.context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                task.succeed(new UploadTask.TaskSnapshot());
            } catch (IOException | RuntimeException e) {
                target.delete();
                task.fail(e);
            }
        });
        return task;
    }

    /** Opens the object for reading; fails when nothing is stored at this path. */
    @NonNull
    public StreamDownloadTask getStream() {
        final StreamDownloadTask task = new StreamDownloadTask();
        storage.executor.execute(() -> {
            File source = file();
            // An object not uploaded here may be one of the catalogue's, shipped in stubs/bucket/.
            InputStream shipped = source.isFile() ? null
                    : StorageReference.class.getClassLoader().getResourceAsStream("bucket/" + path);
            if (!source.isFile() && shipped == null) {
                task.fail(new FirebaseException("Object does not exist at location: " + getPath(),
                        new FileNotFoundException(source.getPath())));
                return;
            }
            try {
                task.succeed(new StreamDownloadTask.TaskSnapshot(shipped != null ? shipped : new FileInputStream(source)));
            } catch (IOException e) {
                task.fail(e);
            }
        });
        return task;
    }

    private File file() {
        return new File(storage.rootDir, path);
    }

    @NonNull
    @Override
    public String toString() {
        return "gs://" + path;
    }
}
