/*
 * Runs one game-state repository fetch with fixed arguments 200 and 15.
 */
package app.activity

import com.dradenex.ixvetix.activity.ShareViewModel

class ShareFetchSmall(private val model: ShareViewModel) {
    suspend fun run() {
        model.gameStateRepository.fetch(200, 15)
    }
}
