/*
 * Supplies one of the activity's view-model pieces by kind: 0 the default factory, 1 the store,
 * any other value the creation extras.
 */
package com.dradenex.ixvetix

import kotlin.jvm.internal.Lambda

class ActivityViewModelSupplier(
    private val activity: KnittingActivity,
    private val kind: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
