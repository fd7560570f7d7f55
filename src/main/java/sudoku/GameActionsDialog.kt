/*
 * Shows a GameViewModel's sudoku as Compose content inside a dialog fragment and sends taps back
 * to the view model through small action objects. The content reads the view model's state values,
 * so any change there recomposes the header, board, hint panel, digit row and tool buttons. An
 * observer is attached to each view lifecycle and launches one routine on resume and another on
 * pause. A LaunchedEffect keyed on completion persists the board once the view model reports it
 * complete. In onStart the window is widened to full width, once the dialog exists.
 */
package sudoku

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.game.tasks.CellActionHandler
import app.game.tasks.PersistBoard
import app.game.tasks.ResumeCheckLambda
import app.game.tasks.ViewModelActionLambda
import app.game.tasks.VisibilityLambda
import app.game.ui.KnittingScreenAction
import com.dradenex.ixvetix.SwitchAction
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.sudoku.ui.game.GameViewModel
import kotlinx.coroutines.launch

/**
 * The knitting screen's sudoku dialog. Arguments: `folderId` (the work id) and `gameType`
 * (0 = 6x6, 1 = 9x9). Solving it rewards the knitting game (KnittingScreenAction 2) and closes.
 */
class GameActionsDialog : DialogFragment() {

    /** The knitting screen's view model, rewarded when the sudoku is solved. */
    val viewModelLazy: Lazy<KnittingViewModel> = activityViewModels()

    /** Built by the activity's Hilt factory; the fragment arguments become its SavedStateHandle. */
    val viewModel: GameViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Both launches run in the fragment's lifecycleScope rather than the view's, so they are
     * cancelled only when the fragment itself is destroyed; every other lifecycle event is
     * ignored.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> lifecycleScope.launch { ResumeCheckLambda(viewModel, null).invoke(this, null) }
            Lifecycle.Event.ON_PAUSE -> lifecycleScope.launch { VisibilityLambda(viewModel, null).invoke(this, null) }
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The observer is attached to each view lifecycle as it is created, because a fragment can
        // recreate its view. The null posted when a view is destroyed is skipped.
        viewLifecycleOwnerLiveData.observe(this) { it?.lifecycle?.addObserver(lifecycleObserver) }
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle (the fragment's view
            // lifecycle), so it never outlives the view it draws into.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { MaterialTheme { Surface { SudokuScreen() } } }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog's window exists by then; a full-width window
        // lets the square board, sized by fillMaxWidth and aspectRatio, use the whole screen
        // width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Composable
    private fun SudokuScreen() {
        val vm = viewModel
        val complete = vm.isComplete.value
        // Reading isComplete.value subscribes the screen to it, and the effect restarts only when
        // that value changes. So persist runs once per switch to true, not on every recomposition,
        // and a false value does nothing.
        LaunchedEffect(complete) {
            if (complete) PersistBoard(vm, KnittingScreenAction(this@GameActionsDialog, 2)).persist()
        }
        Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { KnittingScreenAction(this@GameActionsDialog, 1).invoke() }) { Text("✕") }
                Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { Text(vm.elapsedTimeText.value) }
                Text("✗ ${vm.mistakes.intValue}")
            }
            Board(vm)
            vm.hint.value?.let { hint ->
                Column(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                    Text(getString(hint.titleRes), fontWeight = FontWeight.Bold)
                    val text = hint.textResWithArg
                    // textResWithArg is a pair whose first item is cast to a string resource id
                    // and whose second is taken as format arguments when it is a List. Anything
                    // else gives no arguments: for example, (id, listOf(3, 5)) formats the string
                    // with 3 and 5.
                    val args = (text.second as? List<*>)?.toTypedArray() ?: emptyArray()
                    Text(getString(text.first as Int, *args))
                    Row {
                        TextButton(onClick = ViewModelActionLambda(vm, 1)::invoke) { Text("✓") }
                        TextButton(onClick = ViewModelActionLambda(vm, 2)::invoke) { Text("✕") }
                    }
                }
            }
            NumberRow(vm)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                TextButton(onClick = ViewModelActionLambda(vm, 4)::invoke) { Text("↶") }
                TextButton(onClick = ViewModelActionLambda(vm, 6)::invoke) { Text("↷") }
                // Hints are behind a rewarded ad (SwitchAction 2 -> onAdRewarded).
                TextButton(onClick = { SwitchAction(2, vm, this@GameActionsDialog).invoke() }) { Text("?") }
                TextButton(onClick = ViewModelActionLambda(vm, 9)::invoke) {
                    Text("✎", color = if (vm.isEnabled.value) MaterialTheme.colorScheme.primary else Color.Unspecified)
                }
                TextButton(onClick = ViewModelActionLambda(vm, 10)::invoke) { Text("⌫") }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun Board(vm: GameViewModel) {
        val board = vm.board
        if (board.isEmpty()) return
        val variant = vm.variant.value
        val selected = vm.selectedCell
        val highlight = vm.highlightValue.intValue
        val view = LocalView.current
        val hapticsEnabled = remember { mutableStateOf(false) }
        // hapticsEnabled is remembered with the board and shared by both handlers, which differ
        // only in their last argument (0 for tap, 1 for long tap). The handlers are rebuilt only
        // when the view model, that state or the host view changes, so recompositions reuse them.
        val onCellTap = remember(vm, hapticsEnabled, view) { CellActionHandler(vm, view, hapticsEnabled, 0) }
        val onCellLongTap = remember(vm, hapticsEnabled, view) { CellActionHandler(vm, view, hapticsEnabled, 1) }
        Column(Modifier.fillMaxWidth().aspectRatio(1f).border(2.dp, Color.Black)) {
            board.forEach { row ->
                Row(Modifier.weight(1f)) {
                    row.forEach { cell ->
                        val box = (cell.row / variant.boxRows + cell.column / variant.boxCols) % 2 == 0
                        // Selection wins over value highlighting, which wins over box shading.
                        // Because a highlight of 0 disables highlighting, empty cells (value 0)
                        // are never highlighted.
                        val background = when {
                            cell.row == selected.row && cell.column == selected.column -> Color(0xFFBBDEFB)
                            highlight != 0 && cell.value == highlight -> Color(0xFFE3F2FD)
                            box -> Color(0xFFF5F5F5)
                            else -> Color.White
                        }
                        Box(
                            Modifier.weight(1f).aspectRatio(1f).background(background).border(0.5.dp, Color.LightGray)
                                .combinedClickable(onLongClick = { onCellLongTap(cell) }, onClick = { onCellTap(cell) }),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A value of 0 marks an empty cell, which shows its notes instead of a
                            // digit. An error is red even on a given digit; other given digits are
                            // bold black, and entered ones use a third colour.
                            if (cell.value != 0) {
                                Text(
                                    cell.value.toString(),
                                    fontSize = 18.sp,
                                    fontWeight = if (cell.isGiven) FontWeight.Bold else FontWeight.Normal,
                                    color = if (cell.isError) Color.Red else if (cell.isGiven) Color.Black else Color(0xFF1565C0),
                                )
                            } else {
                                // Each empty cell scans the whole notes list for its own entries
                                // and joins their values in list order with no separator, so notes
                                // 1, 4 and 7 show as 147.
                                val marks = vm.notes.filter { it.row == cell.row && it.col == cell.column }
                                if (marks.isNotEmpty()) Text(marks.joinToString("") { it.value.toString() }, fontSize = 8.sp, color = Color.Gray)
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun NumberRow(vm: GameViewModel) {
        val size = vm.boardSize.intValue
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            // boardSize sets how many digits are offered, e.g. 6 gives 1 to 6. Tapping the chosen
            // digit again writes 0 to selectedNumber, which clears the choice; tapping another
            // digit replaces it.
            for (digit in 1..size) {
                val chosen = vm.selectedNumber.intValue == digit
                Text(
                    digit.toString(),
                    fontSize = 20.sp,
                    fontWeight = if (chosen) FontWeight.Bold else FontWeight.Normal,
                    color = if (chosen) MaterialTheme.colorScheme.primary else Color.Unspecified,
                    modifier = Modifier.clickable { vm.selectedNumber.intValue = if (chosen) 0 else digit }.padding(6.dp),
                )
            }
        }
    }
}
