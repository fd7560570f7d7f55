/*
 * Adapts a destination callback for a nav host. When invoked with the animated scope, back-stack
 * entry and composer, it forwards them with graph, controller and content to
 * AppAccess.renderDestination.
 */
package listeners

import anim.AnimatedContentScope
import app.db.migration.AppAccess
import navigation.BackStackEntry
import navigation.NavigationController
import runtime.Composer

class ComposableDestination(
    val graph: EventCallback,
    val controller: NavigationController,
    val content: Function3<*, *, *, *>
) : (AnimatedContentScope, BackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        composable: AnimatedContentScope,
        navBackStackEntry: BackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Repacks changed: bits 1 to 3 stay put and bits 4 to 6 move up to bits 10 to 12. For
        // example, 0x12 becomes 0x2 or 0x400, which is 0x402.
        AppAccess.renderDestination(
            composable,
            graph,
            controller,
            navBackStackEntry,
            content,
            composer,
            (changed and 0xe) or ((changed shl 6) and 0x1c00)
        )
    }
}
