package com.dradenex.ixvetix

import android.graphics.Point
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * What FullScreenAdCallback2 (kind 0, the rewarded "collect card" ad) needs from the game screen,
 * KnittingActivity: the fly-to animation and its analytics.
 */
interface CollectCardHost {
    val firebaseAnalytics: FirebaseAnalytics

    fun animateToPoint(point: Point, listener: () -> Unit)
}
