/*
 * Waits out the rest of the back-off, then reloads the interstitial.
 */
package com.dradenex.ixvetix

import kotlinx.coroutines.delay

suspend fun retryInterstitialDelay(delay: Int, elapsedTime: Long, app: KnittingApp) {
    val remainingDelay = delay - elapsedTime
    delay(remainingDelay)
    app.loadInterstitialAd()
}
