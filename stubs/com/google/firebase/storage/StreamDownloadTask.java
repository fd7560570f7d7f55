// Stand-in for firebase-storage (com.google.firebase:firebase-storage), which the Maven registry does not serve.
// The opening of a stored file for reading, started by StorageReference.getStream.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {

    StreamDownloadTask() {
    }

    public static class TaskSnapshot {

        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        /** The file's content; the caller closes it. */
        @NonNull
        public InputStream getStream() {
            return stream;
        }
    }
}
