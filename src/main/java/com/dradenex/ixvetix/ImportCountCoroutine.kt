/*
 * Records a used import: it writes state 1 under the key "imports" in the local store, then lowers
 * the server counter at users/<sessionTag>/states/imports by one. The server change uses an atomic
 * Firebase increment rather than a read-then-write.
 */
package com.dradenex.ixvetix

import com.google.firebase.database.ServerValue

internal class ImportCountCoroutine(private val model: GameStateViewModel): suspend () -> Unit {
    override suspend fun invoke() {
        val repo = model.repository
        val lStore = repo.localStore
        lStore.putState(1, "imports")
        val sessionTag = KnittingApp.sessionTag
        // When no session tag is set, only the local store is updated.
        if (sessionTag != null) {
            repo.database.child("users").child(sessionTag).child("states").child("imports").setValue(ServerValue.increment(-1L))
        }
    }
}
