/*
 * Spends one painting: the local "paintings" count drops by one. A session with a tag also sends a
 * -1 to users/<uid>/states/paintings.
 */
package l4

import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.google.firebase.database.ServerValue

class DecrementPaintingsTask(private val viewModel: KnittingViewModel) {
    fun run() {
        val gameState = viewModel.gameState
        gameState.localStore.decrementStateValue(1, "paintings")

        // Without a session tag only the local count changes. ServerValue.increment lets the
        // database apply the -1 itself, so concurrent updates combine.
        val uid = KnittingApp.sessionTag
        if (uid != null) {
            gameState.database
                .child("users")
                .child(uid)
                .child("states")
                .child("paintings")
                .setValue(ServerValue.increment(-1L))
        }
    }
}
