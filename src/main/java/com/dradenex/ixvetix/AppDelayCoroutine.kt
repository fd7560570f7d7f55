package com.dradenex.ixvetix

class AppDelayCoroutine(val limit: Int,val offset:Long, val app: KnittingApp) {
    // waits for the rest of the limit, then loads the ad
    suspend fun run(){
        // The delay is in milliseconds; once offset reaches limit the value is zero or negative
        // and delay returns at once.
        kotlinx.coroutines.delay(limit-offset)
        app.loadRewardedAd()
    }
}
