package com.dradenex.ixvetix

import android.app.ProgressDialog
import com.dradenex.ixvetix.model.Work
import kotlin.jvm.internal.Ref

/** Publishes the work's mode, closes the progress dialog and, for a finished work, disables three views. */
suspend fun KnittingActivity.progressUpdate(
  work: Work,
  progressRef: Ref.ObjectRef<*>
) {
  // The mode is published before the dialog closes; a null dialog reference is skipped.
  viewModel.gameMode.value = work.mode
  (progressRef.element as ProgressDialog?)?.dismiss()

  // An unfinished work's three views keep their current enabled state.
  if (viewModel.vipMode) {
    binding.previewImage.isEnabled = false
    binding.animatedPath.isEnabled = false
    binding.cutImage.isEnabled = false
  }
}
