/*
 * Passes the fixed value 1 and the page id to the knitting repository's updateSecondaryStatus
 * instead.
 */
package app.activity

import com.dradenex.ixvetix.activity.ShareViewModel

class ShareUpdateStatusAlt(private val model: ShareViewModel, private val pageId: Int) {
    suspend fun run() {
        model.knittingRepository.updateSecondaryStatus(1, pageId)
    }
}
