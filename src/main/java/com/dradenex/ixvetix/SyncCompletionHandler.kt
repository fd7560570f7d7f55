package com.dradenex.ixvetix

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.dradenex.ixvetix.model.Work
import app.ui.dialog.GameModeItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Publishes the chosen mode and starts the work conversion in the activity's scope. */
class SyncCompletionHandler(
  val activity: KnittingActivity,
  val bitmap: Bitmap,
  val threads: Ref.ObjectRef<*>,
  val image: Ref.ObjectRef<*>,
  val work: Work?
) : Function2<GameModeItem, Int, Unit> {
  /**
   * The mode is set synchronously before conversion starts. The launched job is cancelled when the
   * activity's lifecycle is destroyed.
   */
  override fun invoke(item: GameModeItem, mode: Int) {
    activity.viewModel.gameMode.value = mode
    activity.lifecycleScope.launch {
      try {
        activity.bitmapConversion(bitmap, item, threads, image, work)
      } catch (e: Exception) {
        // A picture that cannot be made into a pattern ends like a failed load.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Log.e("Knitting", e.message, e)
        (LoadImageFailLambda(activity, null) as suspend CoroutineScope.() -> Any?)(this)
      }
    }
  }
}
