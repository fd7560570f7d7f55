package com.dradenex.ixvetix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AdRetryLambda(
    val activity: KnittingActivity
) {

    // For the first four failures, allows another ad load after a 15 s pause.
    suspend fun invoke(scope: CoroutineScope) {
        // Every failure is counted. From the fifth one on, isStarted is left unchanged.
        if (++activity.pendingCount < 5) {
            delay(15000)
            activity.isStarted = false
        }
    }

}
