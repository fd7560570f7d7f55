package com.dradenex.ixvetix

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.game.AccentTables
import app.game.GameFragment
import app.game.Language
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dradenex.sudoku.ui.game.GameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import sudoku.GameActionsDialog

/**
 * The bonus games the stitching game opens as dialogs (word guess, sudoku). Their
 * Compose content is driven through its semantics tree: taps call the onClick the UI registered.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BonusGamesTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() {
        // Each test has its own app files; the database must not stay open on the last test's file.
        KnittingDatabase.INSTANCE = null
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(600) {
            if (cond()) return
            later(20)
            Thread.sleep(10)
        }
        error("timed out waiting for $what")
    }

    /** Opens a striped picture, picks the first (free) level and waits for the board (as GameTest). */
    private fun play() = playPicture(stripedPicture(), AppDriver("bonus")).also { later(100) }

    /**
     * The point a bonus game pays on: a tap (at readable zoom) on a collect cell the view model placed opens the
     * level-info sheet for it (KnittingCallback 5) instead of stitching.
     */
    private fun tapCollectCell(game: KnittingActivity): Point {
        val board = game.binding.knittingView
        game.binding.shadowImage.performClick() // zoom to medium
        later(1500)
        val cell = (0 until 4).flatMap { y -> (0 until 6).map { x -> Point(x, y) } }.first { board.isCollectCell(it.x, it.y) }
        touchCell(board, cell.x, cell.y)
        assertTrue(board.isEditable(cell.x, cell.y))
        assertEquals(cell, game.viewModel.lastPoint)
        waitFor("level-info sheet") { game.standardBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals(View.VISIBLE, game.binding.topPanel.visibility)
        assertEquals(game.getString(R.string.action_cancel), game.binding.counterText.text.toString())
        return cell
    }

    private fun composeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    /** The clickable nodes of the dialog's Compose content, in drawing order. */
    private fun clickables(dialog: DialogFragment) = clickables(dialog.dialog!!)

    private fun clickables(window: android.app.Dialog): List<SemanticsNode> {
        val root = composeRoot(window.window!!.decorView) ?: error("no compose content")
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            if (SemanticsActions.OnClick in n.config) out += n
            n.children.forEach { walk(it) }
        }
        walk(root.semanticsOwner.rootSemanticsNode)
        return out
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: ""

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        later(50)
    }

    /** Taps the last clickable labelled [label] (the keypad/toolbar come after the board). */
    private fun tap(dialog: DialogFragment, label: String) {
        later(50)
        val nodes = clickables(dialog)
        click(nodes.lastOrNull { it.text() == label } ?: error("no '$label' in ${nodes.map { it.text() }}"))
    }

    /** The word game from the level-info sheet's button, once its target word is chosen. */
    private fun openWordGame(game: KnittingActivity): GameFragment {
        game.binding.secondaryButton.performClick()
        later(100)
        val dialog = game.supportFragmentManager.findFragmentByTag("GuessWordDialog") as GameFragment
        waitFor("target word") { dialog.viewModel.state.targetWord.value.isNotEmpty() }
        return dialog
    }

    @Test
    fun wordGuessRefusesAnUnknownWordThenWinsAndPaysThePoint() {
        val game = play()
        val point = tapCollectCell(game)
        val dialog = openWordGame(game)
        val vm = dialog.viewModel
        val target = vm.state.getLocalizedTarget().uppercase()
        println("[word] target length ${target.length}")
        // A word that is not in the list is refused: the row stays, shakes and shows the alert.
        repeat(target.length) { tap(dialog, "Q") }
        tap(dialog, "\u21b5")
        assertEquals(0, vm.state.currentRow)
        assertTrue(vm.state.getRows()[0].showError.value)
        repeat(target.length) { tap(dialog, "\u232b") }
        for (ch in target) tap(dialog, ch.toString())
        tap(dialog, "\u21b5")
        assertTrue(vm.hasMatchingRow())
        // Won: after its 1.5 s pause the dialog closes and the board moves to the pending point.
        waitFor("word dialog closed") { !dialog.isAdded }
        assertEquals(point, game.binding.knittingView.cellInfo)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, game.standardBottomSheetBehavior.state)
        // The paid cell is still part of the picture: with its colour, the next tap on it stitches it.
        val colour = game.binding.knittingView.pixelIndices!![point.y * 6 + point.x]
        game.binding.recyclerView.findViewHolderForAdapterPosition(colour)!!.itemView.performClick()
        later(50)
        touchCell(game.binding.knittingView, point.x, point.y)
        assertFalse(game.binding.knittingView.isEditable(point.x, point.y))
    }

    /** The Compose pop-up (AlertDialog) shown over the game's dialog. */
    private fun tapInPopup(label: String) {
        later(50)
        click(clickables(ShadowDialog.getLatestDialog()).first { it.text() == label })
    }

    @Test
    fun wordRules_tipIsPaidByARewardedAdAndALostGameStartsANewWord() {
        val game = play()
        val dialog = openWordGame(game)
        val vm = dialog.viewModel
        val target = vm.state.getLocalizedTarget().uppercase()
        // TIP asks whether to watch an ad; with no ad loaded yet, "Yes" only requests one.
        tap(dialog, "TIP")
        assertTrue(dialog.tipDialogVisible.value)
        if (!KnittingApp.instance!!.isRewardedReady()) {
            tapInPopup("Yes")
            assertEquals(null, vm.state.usedTips.value)
            waitFor("rewarded ad") { KnittingApp.instance!!.isRewardedReady() }
            tap(dialog, "TIP")
        }
        tapInPopup("Yes")
        waitFor("tip") { vm.state.usedTips.value != null }
        assertTrue(target.contains(vm.state.usedTips.value!!.substringBefore("_")))
        // Six listed words that are not the target lose the game: a new word starts, no point is paid.
        val words = AccentTables.primaryLetters[Language.English]!!.map { it.uppercase() }
            .filter { it.length == target.length && it != target && it.all { c -> c in 'A'..'Z' } }.distinct().take(6)
        assertEquals(6, words.size)
        val lost = vm.state
        for (word in words) {
            for (ch in word) tap(dialog, ch.toString())
            tap(dialog, "\u21b5")
        }
        assertFalse(vm.hasMatchingRow())
        waitFor("new word") { vm.state !== lost && vm.state.targetWord.value.isNotEmpty() }
        assertTrue(dialog.isAdded)
        assertEquals(0, vm.state.currentRow)
        assertEquals(null, game.binding.knittingView.cellInfo)
    }

    private fun openSudoku(game: KnittingActivity): Pair<GameActionsDialog, GameViewModel> {
        waitFor("work id") { game.viewModel.workId != null }
        game.binding.topLayout.performClick()
        later(100)
        val dialog = game.supportFragmentManager.findFragmentByTag("SudokuDialog") as GameActionsDialog
        val vm = dialog.viewModel
        waitFor("sudoku board") { vm.board.isNotEmpty() && vm.solutionBoard.isNotEmpty() && vm.variant.value.size == vm.board.size }
        later(100)
        return dialog to vm
    }

    /** The board's cells are the clickables after the close button, row by row. */
    private fun cellNode(dialog: GameActionsDialog, vm: GameViewModel, row: Int, col: Int): SemanticsNode {
        val size = vm.board.size
        return clickables(dialog).drop(1).take(size * size)[row * size + col]
    }

    private fun tapCell(dialog: GameActionsDialog, vm: GameViewModel, row: Int, col: Int) = click(cellNode(dialog, vm, row, col))

    private fun longTapCell(dialog: GameActionsDialog, vm: GameViewModel, row: Int, col: Int) {
        cellNode(dialog, vm, row, col).config[SemanticsActions.OnLongClick].action!!.invoke()
        later(50)
    }

    private fun enter(dialog: GameActionsDialog, vm: GameViewModel, row: Int, col: Int, digit: Int) {
        if (vm.selectedNumber.intValue != digit) tap(dialog, digit.toString())
        tapCell(dialog, vm, row, col)
    }

    private fun empties(vm: GameViewModel) = vm.board.flatten().filter { it.value == 0 }

    @Test
    fun sudokuNotesHintWrongEntryWinMovesTheBoard() {
        val game = play()
        val point = tapCollectCell(game)
        KnittingApp.instance!!.loadRewardedAd()
        waitFor("rewarded ad") { KnittingApp.instance!!.isRewardedReady() }
        val (dialog, vm) = openSudoku(game)
        assertEquals(6, vm.board.size)
        val solution = vm.solutionBoard
        // A note: notes mode on, a number, an empty cell.
        val noted = empties(vm).first()
        tap(dialog, "\u270e")
        enter(dialog, vm, noted.row, noted.column, 1)
        assertTrue(vm.notes.any { it.row == noted.row && it.col == noted.column && it.value == 1 })
        tap(dialog, "\u270e")
        // A wrong entry is marked and counted.
        val wrong = empties(vm).last()
        // A digit already in its row or column: the default check marks entries that break the rules.
        val bad = (vm.board[wrong.row] + vm.board.map { it[wrong.column] }).map { it.value }.first { it != 0 }
        enter(dialog, vm, wrong.row, wrong.column, bad)
        assertTrue(vm.board[wrong.row][wrong.column].isError)
        assertEquals(1, vm.mistakes.intValue)
        // A hint, paid by the rewarded ad, then applied.
        tap(dialog, "?")
        waitFor("hint") { vm.hint.value != null }
        val hinted = vm.hint.value!!.targetCell
        println("[sudoku] hint ${vm.hint.value} -> $hinted")
        tap(dialog, "\u2713")
        waitFor("hint applied") { vm.hint.value == null || hinted == null }
        // The hint points at the wrong entry first; applying it clears that entry.
        assertEquals(wrong.row to wrong.column, hinted!!.row to hinted.column)
        assertEquals(0, vm.board[wrong.row][wrong.column].value)
        // Fill the rest with the solution.
        for (r in 0 until 6) for (c in 0 until 6) {
            val want = solution[r][c].value
            if (vm.board[r][c].value != want) enter(dialog, vm, r, c, want)
        }
        waitFor("solved") { vm.isComplete.value }
        // Won: the game is stored, the dialog closes and the board moves to the pending point.
        waitFor("sudoku dialog closed") { !dialog.isAdded }
        assertEquals(point, game.binding.knittingView.cellInfo)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, game.standardBottomSheetBehavior.state)
        // When the board has moved there, the 6x6 win pays the point's stitch reward (beans, tag 4).
        val dao = KnittingDatabase.getInstance(ctx).gameStateDao()
        waitFor("stitch reward") { dao.loadAllTransactions().any { it.mode == 4 } }
    }

    @Test
    fun sudoku9x9WinDoublesTheProgress() {
        val game = play()
        // SheetClickListener case 1 opens the 9x9 game this way (no view is given that listener yet).
        game.showSudokuDialog(1)
        later(100)
        val dialog = game.supportFragmentManager.findFragmentByTag("SudokuDialog") as GameActionsDialog
        val vm = dialog.viewModel
        waitFor("sudoku board") { vm.board.isNotEmpty() && vm.solutionBoard.isNotEmpty() && vm.variant.value.size == vm.board.size }
        assertEquals(9, vm.board.size)
        val progress = game.viewModel.currentProgress()
        assertTrue(progress > 0)
        for (r in 0 until 9) for (c in 0 until 9) {
            val want = vm.solutionBoard[r][c].value
            if (vm.board[r][c].value != want) enter(dialog, vm, r, c, want)
        }
        waitFor("sudoku dialog closed") { !dialog.isAdded }
        assertEquals(progress * 2, game.viewModel.progressLiveData.value)
    }

    @Test
    fun unfinishedSudokuIsSavedAndResumes() {
        val game = play()
        val (dialog, vm) = openSudoku(game)
        val uid = vm.boardEntity.uid
        val cell = empties(vm).first()
        val digit = vm.solutionBoard[cell.row][cell.column].value
        enter(dialog, vm, cell.row, cell.column, digit)
        // A long tap with a number chosen notes that number in the cell.
        val noted = empties(vm).first()
        if (vm.selectedNumber.intValue != 2) tap(dialog, "2")
        longTapCell(dialog, vm, noted.row, noted.column)
        assertTrue(vm.notes.any { it.row == noted.row && it.col == noted.column && it.value == 2 })
        tap(dialog, "\u2715")
        waitFor("sudoku dialog closed") { !dialog.isAdded }
        // The game's buttons ignore a second tap within 3 s (real time).
        Thread.sleep(3100)
        val (again, vm2) = openSudoku(game)
        assertTrue(vm2 !== vm)
        assertEquals(uid, vm2.boardEntity.uid)
        assertEquals(digit, vm2.board[cell.row][cell.column].value)
        assertTrue(vm2.notes.any { it.row == noted.row && it.col == noted.column && it.value == 2 })
        assertNotNull(again)
    }
}
