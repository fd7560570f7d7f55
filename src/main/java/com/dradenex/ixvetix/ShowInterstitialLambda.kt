/*
 * Coroutine body that calls the activity's loadAndRefresh with shouldShow set to true.
 */
package com.dradenex.ixvetix

import kotlinx.coroutines.CoroutineScope

class ShowInterstitialLambda(
    val activity: KnittingActivity
) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.loadAndRefresh(shouldShow = true)
    }

}
