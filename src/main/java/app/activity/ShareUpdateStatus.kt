/*
 * Passes the fixed value 1 and the page id to the knitting repository's updateStatus.
 */
package app.activity

import com.dradenex.ixvetix.activity.ShareViewModel

class ShareUpdateStatus(private val model: ShareViewModel, private val pageId: Int) {
    suspend fun run() {
        model.knittingRepository.updateStatus(1, pageId)
    }
}
