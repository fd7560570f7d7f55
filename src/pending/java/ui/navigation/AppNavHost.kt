/*
 * Renders an animated navigation host from stored alignment and animation defaults. NavHost passes
 * the controller, start route's path, modifier and alignment under the graph name "root". It wraps
 * the default enter, exit, pop-enter and pop-exit transitions in TransitionLambda objects, and the
 * builder declares the destinations.
 */
package ui.navigation

import androidx.compose.runtime.Composable
import navanim.NavAnimations
import navcompose.PainterResources
import navigation.NavigationController
import navigation.RouteGraphBuilder
import navspec.NavRoute
import navspec.TransitionType
import transitions.TransitionLambda
import ui.UiModifier
import app.ui.modifier.VerticalAlignment

class AppNavHost(
    val navHostContentAlignment: VerticalAlignment,
    val defaultAnimationParams: NavAnimations,
    val defaultAnimationsPerNestedNavGraph: Map<NavRoute<*>, NavAnimations>
) {
    /**
     * Always DEFAULT; NavLambda's kind 0 branch reads it when creating its ManualCallsBuilder.
     */
    val transitionType: TransitionType = TransitionType.DEFAULT

    @Composable
    fun NavHost(
        modifier: UiModifier,
        startRoute: NavRoute<*>,
        navController: NavigationController,
        builder: RouteGraphBuilder.() -> Unit
    ) {
        // The transitions come from the default parameters whatever startRoute is passed.
        val animationParams = defaultAnimationParams
        PainterResources.AnimatedNavHost(
            navController,
            startRoute.route,
            modifier,
            navHostContentAlignment,
            "root",
            TransitionLambda(animationParams.enterTransition, 6),
            TransitionLambda(animationParams.exitTransition, 5),
            TransitionLambda(animationParams.popEnterTransition, 6),
            TransitionLambda(animationParams.popExitTransition, 5),
            null,
            builder
        )
    }

}
