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
        // The receiver this content forwards to is always null, so this check throws.
        Intrinsics.checkNotNullParameter(null, "<this>")
        // Skips only when the changed bits equal 16 under mask 0x11 and the composer allows
        // skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

}
