/*
 * Provides the reset-game label as a RowScope composable and as a Function3 object the Compose
 * runtime can invoke with scope, composer and change flags.
 */
package app.game.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradenex.ixvetix.R

@Composable
fun RowScope.TextButtonContent() {
    Text(
        stringResource(R.string.reset_game)
    )
}

/** The label as the composable-lambda singleton ComposableSingletons.emptyText wraps. */
object TextButtonContent : Function3<RowScope, androidx.compose.runtime.Composer, Int, Unit> {
    private val content: @Composable RowScope.() -> Unit = { TextButtonContent() }

    /**
     * The stored lambda is cast to its three-argument form, so invoke passes the composer and
     * changed bits straight through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: androidx.compose.runtime.Composer, changed: Int) =
        (content as Function3<RowScope, androidx.compose.runtime.Composer, Int, Unit>).invoke(scope, composer, changed)
}
