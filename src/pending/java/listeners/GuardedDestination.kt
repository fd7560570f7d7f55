/*
 * Forwards a destination to AppAccess.renderDestination in the same way as ComposableDestination,
 * with route in the graph position. Before rendering it looks up the route's base route in
 * routes.byRoute and throws ClassCastException when an entry is already present, so rendering only
 * happens for unregistered names.
 */
package listeners

import anim.AnimatedContentScope
import app.db.migration.AppAccess
import navigation.BackStackEntry
import navigation.NavigationController
import registry.MigrationContainer
import runtime.Composer

class GuardedDestination(
    val routes: MigrationContainer,
    val route: EventCallback,
    val controller: NavigationController,
    val content: Function3<*, *, *, *>
) : (AnimatedContentScope, BackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        composable: AnimatedContentScope,
        navBackStackEntry: BackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        val route = this.route
        // The base route, not the full route, is the key checked in byRoute.
        val routeName = route.baseRoute()
        val container = routes
        // an existing entry for the route is rejected
        if (container.byRoute.get(routeName) != null) {
            throw ClassCastException()
        }
        // changed is repacked as in ComposableDestination: bits 1 to 3 kept, bits 4 to 6 shifted
        // to bits 10 to 12.
        AppAccess.renderDestination(
            composable,
            route,
            controller,
            navBackStackEntry,
            content,
            composer,
            (changed and 0xe) or ((changed shl 6) and 0x1c00)
        )
    }
}
