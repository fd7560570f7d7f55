/*
 * Wraps a Topics manager so callers can fetch ad topics as a ListenableFuture, and chooses the
 * manager implementation from the device's SDK level and AdServices extension version.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AdServicesInfo is internal in ads-adservices

package topics

import androidx.privacysandbox.ads.adservices.internal.AdServicesInfo
import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerApi33Ext4Impl
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerApi33Ext5Impl
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest as TopicsRequest
import androidx.privacysandbox.ads.adservices.topics.TopicsManager

class TopicsClient(private val source: TopicsManager) {

    /**
     * Each call launches the suspending getTopics on a new scope backed by Dispatchers.Default and
     * turns the Deferred into a ListenableFuture, so Java callers can wait on it without
     * coroutines.
     */
    fun getTopicsAsync(request: TopicsRequest) =
        CoroutineScope(Dispatchers.Default).async { source.getTopics(request) }.asListenableFuture()

    companion object {
        // The AdServices version decides which wrapper mode is used; below version 4 there is no client
        @JvmStatic
        fun fromContext(context: Context): TopicsClient? {
            // Version 5 or higher selects the Ext5 wrapper and exactly 4 selects Ext4, both only
            // at SDK level 30 or above. Otherwise fromContext returns null, so callers must check
            // for it.
            val topicsService: TopicsManager? =
                if (Build.VERSION.SDK_INT >= 30 && AdServicesInfo.version() >= 5) {
                    TopicsManagerApi33Ext5Impl(context)
                } else if (Build.VERSION.SDK_INT >= 30 && AdServicesInfo.version() == 4) {
                    TopicsManagerApi33Ext4Impl(context)
                } else {
                    null
                }
            return topicsService?.let { TopicsClient(it) }
        }
    }
}
