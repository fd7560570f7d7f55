/*
 * Runs one game-state repository fetch with fixed arguments 100 and 14.
 */
package app.activity

import com.dradenex.ixvetix.activity.ShareViewModel

class ShareFetchLarge(private val model: ShareViewModel) {
    suspend fun run() {
        model.gameStateRepository.fetch(100, 14)
    }
}
