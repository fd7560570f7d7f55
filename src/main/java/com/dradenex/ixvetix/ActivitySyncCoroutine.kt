package com.dradenex.ixvetix

/** Reloads with only the second flag set; the other parameters keep their defaults. */
suspend fun KnittingActivity.activitySync() {
  loadAndRefresh(_vm = true)
}
