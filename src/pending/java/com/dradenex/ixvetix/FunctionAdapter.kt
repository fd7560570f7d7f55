package com.dradenex.ixvetix

import kotlin.jvm.internal.Lambda

// Wraps a Kotlin lambda as an l2.b_2 condition.
class FunctionAdapter(function: () -> Boolean) : l2.b_2, kotlin.jvm.internal.FunctionAdapter {
    /**
     * Throws ClassCastException for any function that is not a Lambda subclass.
     */
    val function = function as Lambda<*>

    override fun getFunctionDelegate(): Function<*> = function

    @Suppress("UNCHECKED_CAST")
    override fun b(): Boolean = (function as () -> Boolean).invoke()

    /**
     * Adapters are equal when they wrap the same function, which matches hashCode hashing only
     * that function.
     */
    override fun equals(other: Any?): Boolean =
        other is l2.b_2 && other is kotlin.jvm.internal.FunctionAdapter &&
        function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
