package com.dradenex.ixvetix

import android.app.Activity
import android.util.Log
import androidx.fragment.app.H0
import androidx.lifecycle.B_2
import androidx.lifecycle.j_2
import java.util.Date
import kotlinx.coroutines.CancellableContinuation
import palette.ActionDispatcher

/**
 * The type of target depends on mode: KnittingApp for 0, CancellableContinuation for 1,
 * ActionDispatcher otherwise.
 */
class LifecycleObserverAdapter  (val target: Any, val mode: Int) :
  j_2 {
  override fun a(owner: B_2) {
    when (mode) {
      0 -> {
        H0.b(owner)
      }
      1 -> {
        H0.b(owner)
      }
      else -> {
        owner.lifecycle.c(this)
        (target as ActionDispatcher ).invoke()
      }
    }
  }
  override fun t(owner: B_2) {
    when (mode) {
      0 -> {
        val app = target as KnittingApp
        val activity: Activity? = app.currentActivity
        if (activity == null) return
        // True while a rewarded ad is on screen; the app-open ad is not shown over it.
        if (app.interstitialRequested) return
        // No app-open ad appears during the first two minutes (120,000 ms) after a first launch.
        if (app.isFirstLaunch && System.currentTimeMillis() - app.launchTime < 2 * 60 * 1000) {
          Log.d("Knitting", "firstLaunch-----------block ad")
          return
        }
        // At least 60,000 ms must have passed since an interstitial was last shown, recorded an
        // impression or was dismissed.
        if (System.currentTimeMillis() - app.lastInterstitialShownAt > 60 * 1000) {
          val manager = app.appOpenAdManager
          val adOwner = androidx.lifecycle.e0_2(9)
          // If the app open ad is already showing, do not show the ad again.
          if (manager.isShowing) {
            Log.d("Knitting", "The app open ad is already showing.")
            return
          }
          // Skip if no unexpired app open ad is loaded.
          if (manager.ad == null || Date().time - manager.loadTimeMillis >= 4 * 60 * 60 * 1000) {
            Log.d("Knitting", "The app open ad is not ready yet.")
            return
          }
          Log.d("Knitting", "Will show ad.")
          manager.ad!!.fullScreenContentCallback = AppOpenAdShowCallback(manager, adOwner, activity, 1)
          // Set before show() so a second call returns early at the isShowing check while the ad
          // is up.
          manager.isShowing = true
          manager.ad!!.show(activity)
        }
      }
      1 -> {
        // A continuation may be resumed only once; a second resume throws IllegalStateException.
        @Suppress("UNCHECKED_CAST")
        (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
      }
    }
  }

  private fun handleStart(owner: B_2) {
  }

  private fun handleResume(owner: B_2) {
  }

  private fun handlePause(owner: B_2) {
  }

  private fun handleStop(owner: B_2) {
  }

  private fun handleSave(owner: B_2) {
  }

  private fun handleDestroy(owner: B_2) {
  }

  private fun handleCreate(owner: B_2) {
  }

  private fun handleRestart(owner: B_2) {
  }

  private fun handleDetach(owner: B_2) {
  }

  override fun g(owner: B_2) {
    H0.c(owner)
  }
  override fun i(owner: B_2) {
  }

  override fun l(owner: B_2) {
  }

  override fun o(owner: B_2) {
  }
}
