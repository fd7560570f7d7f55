package app.game.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradenex.sudoku.R

/**
 * Button label showing the reset_game string; needs a RowScope receiver.
 */
@Composable
fun RowScope.TextButtonContent() {
    Text(
        stringResource(R.string.reset_game)
    )
}
