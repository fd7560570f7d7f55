/*
 * Builds two composable lambdas for a scaffold. The top bar action shows a close icon whose click
 * triggers the activity's back handling. The content lambda draws GuessWordScreen with the
 * scaffold's inner padding and the state of the activity's view model.
 */
package app.game

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.dradenex.word.GuessWordActivity

/**
 * Actions of the top app bar.
 */
fun guessWordTopBarActions(activity: GuessWordActivity): @Composable RowScope.() -> Unit = {
    IconButton(onClick = { activity.onBackPressed() }) {
        Icon(Icons.Filled.Close, contentDescription = null)
    }
}

/**
 * Content of the scaffold.
 */
fun guessWordScaffoldContent(activity: GuessWordActivity): @Composable (PaddingValues) -> Unit = { innerPadding ->
    activity.GuessWordScreen(innerPadding, activity.viewModel.state)
}
