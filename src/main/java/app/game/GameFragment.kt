package app.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.db.migration.AppAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The knitting screen's word-guess dialog. It plays through GameViewModel2 (the same view model
 * as GuessWordActivity); a solved word moves the knitting board on (guessWordSuccessCoroutine).
 * Tips are paid with a rewarded ad.
 */
class GameFragment : DialogFragment() {

    val viewModel: GameViewModel2 by viewModels()

    /** The row the board was last scrolled to (KeyPressHandler). */
    var lastRows = 0

    /** Counts the games played in this dialog; a new game redraws the board. */
    val round = mutableStateOf(0)

    /** True while the "watch an ad for a tip" question is shown. */
    val tipDialogVisible = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new word only for a new dialog; a recreated one keeps the view model's game.
        if (savedInstanceState == null) {
            viewModel.startGame(null, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                isDarkTheme = isSystemInDarkTheme()
                MaterialTheme(colorScheme = if (isDarkTheme) darkColorScheme() else lightColorScheme()) {
                    Surface { GuessWordDialogContent() }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Starts a new word in the same language and length. */
    fun newGame() {
        lastRows = 0
        viewModel.startGame(null, null)
        round.value++
    }

    /** Shows a rewarded ad; when it pays out, a tip is picked and shown in [hostState]. */
    fun showTipAd(scope: CoroutineScope, hostState: SnackbarHostState) {
        val app = AppAccess.getApp()
        if (!app.isRewardedReady()) {
            app.loadRewardedAd()
            return
        }
        val twoPartFormat = getString(2131952087)
        val oneFormat = getString(2131952088)
        app.showRewardedAd(requireActivity(), null) { _ ->
            scope.launch { FormatHintMessage(viewModel, twoPartFormat, oneFormat, hostState).invokeSuspend() }
        }
    }

    @Composable
    private fun GuessWordDialogContent() {
        round.value
        val state = viewModel.state
        val scope = rememberCoroutineScope()
        val hostState = remember { SnackbarHostState() }
        val scrollState = rememberScrollState()
        val tileSize = 44.dp
        val rowStep = with(LocalDensity.current) { (tileSize + 8.dp).toPx() }
        val keyHandler = remember(scope, hostState) { KeyPressHandler(this, scope, scrollState, rowStep, hostState) }
        val rows = state.getRows()
        val alertText = getString(2131952590)
        Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { dismiss() }) { Text("\u2715") }
                Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    Text(languageLabel(state.language.value), fontWeight = FontWeight.Bold)
                }
            }
            Box(contentAlignment = Alignment.BottomCenter) {
                Column(
                    Modifier.fillMaxWidth().heightIn(max = (tileSize + 8.dp) * 6).verticalScroll(scrollState),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    rows.forEachIndexed { index, attempt ->
                        // A rejected word shakes its row and shows the alert once.
                        val shakeOffset = remember(attempt) { Animatable(0f) }
                        LaunchedEffect(attempt, attempt.shake.value) { shakeCoroutine(attempt, shakeOffset) }
                        LaunchedEffect(attempt, attempt.showError.value) { submitCoroutine(attempt, hostState, alertText) }
                        cell(
                            viewModel.mode, index, attempt,
                            Modifier.padding(vertical = 2.dp).offset(x = 8.dp * shakeOffset.value), tileSize
                        )
                    }
                }
                SnackbarHost(hostState)
            }
            KeyboardLayouts.draw(
                AccentTables.getLanguageTable(state.language.value), emptyArray(), state.letterStates, false, keyHandler
            )
        }
        if (tipDialogVisible.value) {
            AlertDialog(
                onDismissRequest = { tipDialogVisible.value = false },
                title = { Text("Get Tips") },
                text = { Text("Watch ads to get tips?") },
                confirmButton = {
                    TextButton(onClick = {
                        tipDialogVisible.value = false
                        showTipAd(scope, hostState)
                    }) { Text("Yes") }
                },
                dismissButton = { TextButton(onClick = { tipDialogVisible.value = false }) { Text("No") } }
            )
        }
    }
}

/**
 * TIP key: a tip message on screen is only dismissed; otherwise the dialog asks whether to watch
 * an ad for a tip.
 */
suspend fun tipCoroutine(hostState: SnackbarHostState, fragment: GameFragment, keyData: KeyData) {
    if (hostState.currentSnackbarData != null) {
        hostState.currentSnackbarData?.dismiss()
        keyData.state.value = UiStatus.Normal
        return
    }
    fragment.tipDialogVisible.value = true
    keyData.state.value = UiStatus.Normal
}
