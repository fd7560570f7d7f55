// Stand-in for firebase-database (com.google.firebase:firebase-database), which the Maven registry does not serve.
// Receives the value at a path, on the main thread.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
