/*
 * Observes a lifecycle in one of three modes. For the app (mode 0), each start may show a loaded
 * app open ad. For a continuation (mode 1), a start resumes the waiting coroutine. In any other
 * mode, create removes the observer and calls the target once with null. The private handlers and
 * the pause, resume, stop and destroy overrides do nothing.
 */
package com.dradenex.ixvetix

import android.app.Activity
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Date
import kotlinx.coroutines.CancellableContinuation

/**
 * The type of target depends on mode: KnittingApp for 0, CancellableContinuation for 1,
 * an ActionDispatcher (a one-argument function) otherwise.
 */
class LifecycleObserverAdapter  (val target: Any, val mode: Int) :
  DefaultLifecycleObserver {
  override fun onCreate(owner: LifecycleOwner) {
    when (mode) {
      0 -> {
      }
      1 -> {
      }
      else -> {
        // The observer removes itself before invoking the target, so the callback runs only once
        // per registration.
        owner.lifecycle.removeObserver(this)
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(null)
      }
    }
  }
  override fun onStart(owner: LifecycleOwner) {
    when (mode) {
      0 -> {
        val app = target as KnittingApp
        val activity: Activity? = app.currentActivity
        if (activity == null) return
        // interstitialRequested stays true while a rewarded ad is on screen, so no open ad is
        // stacked on top of it.
        if (app.interstitialRequested) return
        // No open ad is shown within two minutes of a first launch.
        if (app.isFirstLaunch && System.currentTimeMillis() - app.launchTime < 2 * 60 * 1000) {
          Log.d("Knitting", "firstLaunch-----------block ad")
          return
        }
        // More than a minute must have passed since the last interstitial was shown. For example,
        // 61 s passes this check and exactly 60 s does not.
        if (System.currentTimeMillis() - app.lastInterstitialShownAt > 60 * 1000) {
          val manager = app.appOpenAdManager ?: return
          val adOwner: Any? = null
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
          manager.ad!!.fullScreenContentCallback = FullScreenAdCallback2(manager, adOwner, activity, 1)
          // isShowing is set before show, so a second start during display returns early at the
          // isShowing check above.
          manager.isShowing = true
          manager.ad!!.show(activity)
        }
      }
      1 -> {
        // Resumes the suspended waiter with Unit each time the owner starts.
        @Suppress("UNCHECKED_CAST")
        (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
      }
    }
  }

  private fun handleStart(owner: LifecycleOwner) {
  }

  private fun handleResume(owner: LifecycleOwner) {
  }

  private fun handlePause(owner: LifecycleOwner) {
  }

  private fun handleStop(owner: LifecycleOwner) {
  }

  private fun handleSave(owner: LifecycleOwner) {
  }

  private fun handleDestroy(owner: LifecycleOwner) {
  }

  private fun handleCreate(owner: LifecycleOwner) {
  }

  private fun handleRestart(owner: LifecycleOwner) {
  }

  private fun handleDetach(owner: LifecycleOwner) {
  }

  override fun onDestroy(owner: LifecycleOwner) {
  }
  override fun onPause(owner: LifecycleOwner) {
  }

  override fun onResume(owner: LifecycleOwner) {
  }

  override fun onStop(owner: LifecycleOwner) {
  }
}
