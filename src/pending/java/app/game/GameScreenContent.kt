/*
 * Composables for the game screen's top bar and host. GameTopBar puts the language label in the
 * title, a back button in the navigation slot and an info button in the actions, with each click
 * handled by an ActivityAction built from the activity and an integer. GameScreenHost stores the
 * system dark-theme flag, applies AppTheme with it and hands the activity's ConfirmWatchAd a
 * remembered SnackbarHostState.
 */
package app.game

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.theme.AppTheme
import com.dradenex.word.GuessWordActivity

@Composable
fun GameScreenContent(activity: GuessWordActivity) {
    // The title text is whatever languageLabel returns for the view model's current language
    // value.
    val language = activity.viewModel.state.language.value
    Text(languageLabel(language))
}

@Composable
fun GameBackButton(activity: GuessWordActivity) {
    // Keyed on activity, so recompositions reuse the same action and IconButton gets an unchanged
    // onClick.
    val onBack = remember(activity) { ActivityAction(activity, 0) }
    IconButton(onClick = onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GameTopBar(activity: GuessWordActivity) {
    TopAppBar(
        title = { GameScreenContent(activity) },
        navigationIcon = { GameBackButton(activity) },
        actions = {
            IconButton(onClick = remember(activity) { ActivityAction(activity, 1) }) {
                Icon(Icons.Filled.Info, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    )
}

@Composable
fun GameScreenHost(activity: GuessWordActivity) {
    // Remembered without keys, so ConfirmWatchAd receives the same SnackbarHostState on every
    // recomposition.
    val modalHost = remember { SnackbarHostState() }
    // Read on every composition and stored before the same value is passed to AppTheme.
    isDarkTheme = isSystemInDarkTheme()
    AppTheme(isDarkTheme, false) {
        activity.ConfirmWatchAd(modalHost)
    }
}
