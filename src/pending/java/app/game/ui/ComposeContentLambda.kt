/*
 * Chooses one of four UIs by kind, casting callback and payload to the types that kind expects.
 * Kind 0 provides a ScreenConfig to LocalScreenConfig around slot 0 for the navigator. Kind 1
 * builds a top app bar titled by slot 3 with the message. Kind 2 lays out the word-guess Scaffold,
 * then runs the screen drawing and view-model effects. Any other kind passes the holder to the
 * listener.
 */
package app.game.ui

import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavController
import app.config.ScreenConfig
import app.effects.ViewModelEffects
import app.game.GameScreenContent
import app.game.GuessWordScreenLambda
import app.game.MessageHolder
import app.screen.drawScreen
import com.dradenex.word.GuessWordActivity

internal class ComposeContentLambda(
    private val kind: Int,
    private val callback: Any?,
    private val payload: Any?
) {

    @Composable
    operator fun invoke() {
        // A kind paired with arguments of the wrong types throws ClassCastException at the
        // matching cast.
        when (kind) {
            0 -> {
                val navigator = payload as NavController
                CompositionLocalProvider(LocalScreenConfig provides (callback as ScreenConfig)) {
                    ComposeSlotLambda(navigator, 0)()
                }
            }
            1 -> {
                val message = payload as String
                val listener = callback as @Composable () -> Unit
                TopAppBar(
                    title = { ComposeSlotLambda(message, 3)() },
                    navigationIcon = listener
                )
            }
            2 -> {
                val activity = callback as GuessWordActivity
                val snackbarHostState = payload as SnackbarHostState
                Scaffold(
                    topBar = { GameScreenContent(activity, 2)() },
                    snackbarHost = { ComposeSlotLambda(snackbarHostState, 4)() },
                    content = { GuessWordScreenLambda(activity, 1)(it) }
                )
                // Both calls run in the same composition after the Scaffold and share the
                // activity's view model.
                drawScreen(activity.viewModel)
                ViewModelEffects(activity.viewModel)
            }
            else -> {
                val holder = payload as MessageHolder?
                val listener = callback as @Composable (MessageHolder) -> Unit
                // A null payload throws here through the non-null assertion.
                listener(holder!!)
            }
        }
    }
}
