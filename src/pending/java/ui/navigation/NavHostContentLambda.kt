/*
 * Composable content body that emits no UI: it verifies the scope, then skips to its group's end
 * when the changed flags report no change and the composer is skipping.
 */
package ui.navigation

import androidx.compose.runtime.Composer
import animation.ContentScopes
import kotlin.jvm.internal.Intrinsics

object NavHostContentLambda : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(
        scope: Any?,
        composer: Composer,
        changed: Int
    ) {
        ContentScopes.verify(scope)
        // The receiver this content runs on is the scope.
        Intrinsics.checkNotNullParameter(scope, "<this>")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

}
