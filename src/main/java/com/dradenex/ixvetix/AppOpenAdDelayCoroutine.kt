/*
 * Suspends for five seconds, then loads an app-open ad for the given app.
 */
package com.dradenex.ixvetix

import kotlinx.coroutines.delay

suspend fun AppOpenAdManager.loadAdAfterDelay(app: KnittingApp) {
    delay(5000)
    loadAd(app)
}
