package com.dradenex.ixvetix

import kotlin.jvm.internal.Lambda

// Lambda that always yields false; one shared instance per mode.
class FalseSupplier(arity: Int, val mode: Int) : Lambda<Any>(arity), () -> Any {
  /**
   * The mode only selects a branch; every branch, including unknown modes, returns false.
   */
  override fun invoke(): Any = when (mode) {
    0 -> false
    1 -> false
    else -> false
  }

  companion object {
    @JvmField
    val falseSupplier = FalseSupplier(0, 0)

    @JvmField
    val secondFalseSupplier = FalseSupplier(0, 1)

    @JvmField
    val thirdFalseSupplier = FalseSupplier(0, 2)
  }
}
