/*
 * Adapts a no-argument Boolean lambda to AppBarConfiguration's navigate-up listener, and
 * onNavigateUp returns whatever the lambda returns.
 */
package com.dradenex.ixvetix

import androidx.navigation.ui.AppBarConfiguration

import kotlin.jvm.internal.Lambda

// Wraps a Kotlin lambda as an AppBarConfiguration.OnNavigateUpListener.
class FunctionAdapter(function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener, kotlin.jvm.internal.FunctionAdapter {
    val function = function as Lambda<*>

    override fun getFunctionDelegate(): Function<*> = function

    @Suppress("UNCHECKED_CAST")
    override fun onNavigateUp(): Boolean = (function as () -> Boolean).invoke()

    /**
     * It equals any other listener adapter that wraps the same lambda, and hashCode follows the
     * lambda to match.
     */
    override fun equals(other: Any?): Boolean =
        other is AppBarConfiguration.OnNavigateUpListener && other is kotlin.jvm.internal.FunctionAdapter &&
        function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
