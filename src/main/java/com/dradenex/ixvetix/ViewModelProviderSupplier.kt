/*
 * On each call, returns the activity's view-model factory for mode 0, its store for mode 1, or its
 * creation extras otherwise.
 */
package com.dradenex.ixvetix

import kotlin.jvm.internal.Lambda

class ViewModelProviderSupplier(
  val activity: HomeActivity,
  val mode: Int
) : Lambda<Any>(0), () -> Any {
  override fun invoke(): Any = when (mode) {
    0 -> {
      activity.defaultViewModelProviderFactory
    }

    1 -> {
      activity.viewModelStore
    }

    else -> {
      activity.defaultViewModelCreationExtras
    }
  }
}
