package topics

import adservices.AdServicesInfo
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import coroutines.CoroutineBuilders
import dispatch.Dispatchers
import futures.InviteSender
import topicsapi.TopicsManagerWrapper
import topicsapi.TopicsRequest
import topicsapi.TopicsService

class TopicsClient(private val source: TopicsService) {

    /**
     * Each call creates a new scope on the shared dispatcher and hands the getTopics result back
     * as a future rather than suspending the caller.
     */
    fun getTopicsAsync(request: TopicsRequest) =
        InviteSender.toFuture(
            CoroutineBuilders.async(
                CoroutineBuilders.createScope(Dispatchers.dispatcher),
                null,
                { source.getTopics(request) },
                3
            )
        )

    companion object {
        // The AdServices version decides which wrapper mode is used; below version 4 there is no client
        @JvmStatic
        fun fromContext(context: Context): TopicsClient? {
            // Both wrapper branches require SDK_INT of at least 30. Version 5 and above passes
            // mode 1, exactly 4 passes mode 0.
            val topicsService: TopicsService? =
                if (Build.VERSION.SDK_INT >= 30 && AdServicesInfo.INSTANCE.version() >= 5) {
                    TopicsManagerWrapper(
                        context.getSystemService(TopicsManager::class.java),
                        1
                    )
                } else if (Build.VERSION.SDK_INT >= 30 && AdServicesInfo.INSTANCE.version() == 4) {
                    TopicsManagerWrapper(
                        context.getSystemService(TopicsManager::class.java),
                        0
                    )
                } else {
                    null
                }
            // Null whenever neither condition holds, so callers must handle the absent client.
            return topicsService?.let { TopicsClient(it) }
        }
    }
}
