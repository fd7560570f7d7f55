// Stand-in for firebase-storage (com.google.firebase:firebase-storage), which the Maven registry does not serve.
// The copy of a file into local storage started by StorageReference.putFile.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask() {
    }

    /** Handed over when the upload has finished; callers only check that it succeeded. */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
