/*
 * Marks user picture picId in the local store under the key "userpic_<picId>" with value 1.
 */
package com.dradenex.ixvetix

internal class SaveUserPicCoroutine(private val model: GameStateViewModel, private val picId: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        val repo = model.repository
        repo.localStore.putUserPic(1, "userpic_$picId")
    }
}
