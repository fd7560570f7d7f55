/*
 * Keeps one sudoku game's state in Compose state holders and flows, so the screen recomposes when
 * a value is replaced. On creation, the view model loads the settings and then the board on the IO
 * dispatcher. Taps reach onCellAction, which routes them to note toggles or to writeValue, and
 * every change pushes a snapshot onto history for undo and redo. The timer is a coroutine that
 * ticks once a second. Completion and pauses persist the board through the progress store on a
 * NonCancellable IO job, so clearing the view model does not abort the save.
 */
package com.dradenex.sudoku.ui.game

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.EditAction
import app.dispatch.TaggedDelegate2
import app.game.tasks.GameStartArgs
import app.game.tasks.GameStartLoader
import app.game.tasks.StateFlagEmitter
import app.game.tasks.generateGame
import app.game.tasks.saveGame
import app.hint.AdvancedHintData
import app.theme.ThemeSettings
import board.BoardCell
import board.CellNote
import engine.BoardEncoder
import engine.BoardParser
import engine.GameSnapshot
import engine.SudokuValidator
import entity.BoardEntity
import entity.BoardProgressEntity
import history.GameHistory
import input.InputHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preferences.GameSettings
import puzzle.Cage
import puzzle.GameDifficulty
import puzzle.GameVariant
import store.BoardStore
import store.ProgressStore
import utils.formatDuration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Sudoku game of the knitting screen's dialog (sudoku.GameActionsDialog). The dialog's arguments
 * `folderId` (work id) and `gameType` (0 = 6x6, 1 = 9x9) arrive through [savedStateHandle].
 * The Hilt graph builds the stores as board.SavedGameRepository, board.BoardRepository and
 * theme.ThemeRepository (ServiceFactory ids 4, 6, 8).
 */
class GameViewModel(
    val savedGameRepository: ProgressStore,
    val boardRepository: BoardStore,
    val gameSettings: GameSettings,
    val inputHandler: InputHandler,
    val delegate: TaggedDelegate2,
    val themeSettings: ThemeSettings,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val settingsRepository: GameSettings get() = gameSettings

    /** Board and progress storage as the save tasks reach it: boardDao, loadProgress, saveProgress. */
    inner class Repository {
        val boardDao: BoardStore get() = boardRepository
        suspend fun loadProgress(boardUid: Long): BoardProgressEntity? = savedGameRepository.loadProgress(boardUid)
        suspend fun saveProgress(progress: BoardProgressEntity) = savedGameRepository.saveProgress(progress)
    }

    val repository = Repository()
    val dbHolder: GameViewModel get() = this

    val validator = SudokuValidator()

    lateinit var boardEntity: BoardEntity
    var gameType: GameVariant = GameVariant.Default9x9
    var difficulty: GameDifficulty = GameDifficulty.Easy

    var initialBoard: List<List<BoardCell>> = emptyList()
    var solutionBoard: List<List<BoardCell>> = emptyList()
    /**
     * Returns the same list as solutionBoard, not a copy.
     */
    val solvedBoard: List<List<BoardCell>> get() = solutionBoard
    /**
     * Only assigning a new list to board notifies readers; setting a field on a cell in place, as
     * checkConflicts does, does not.
     */
    private val boardState = mutableStateOf<List<List<BoardCell>>>(emptyList())
    var board: List<List<BoardCell>>
        get() = boardState.value
        set(value) { boardState.value = value }
    /**
     * Refreshed with a copy on every pushHistory call.
     */
    var savedBoard: List<List<BoardCell>> = emptyList()
    var processedBoard: List<List<BoardCell>> = emptyList()
    private val notesState = mutableStateOf<List<CellNote>>(emptyList())
    var notes: List<CellNote>
        get() = notesState.value
        set(value) { notesState.value = value }
    var candidates: List<CellNote>
        get() = notes
        set(value) { notes = value }
    var cages: List<Cage> = emptyList()
    /**
     * Holds an empty snapshot until something else assigns it.
     */
    var history: GameHistory = GameHistory(GameSnapshot(emptyList(), emptyList()))

    /**
     * Defaults to 9; selectCell divides flat indexes by it.
     */
    val boardSize: MutableIntState = mutableIntStateOf(9)
    val variant: MutableState<GameVariant> = mutableStateOf(GameVariant.Default9x9)
    var elapsedTime: Duration = Duration.ZERO
    val elapsedTimeText: MutableState<String> = mutableStateOf(formatDuration(Duration.ZERO))
    val elapsedSeconds: Long get() = elapsedTime.inWholeSeconds
    val mistakes: MutableIntState = mutableIntStateOf(0)
    /**
     * Counts resumeTimer calls.
     */
    val resumeCounter = AtomicInteger(0)

    /**
     * Row and column -1 match no cell, so Remove and boardWithValue change nothing until a cell is
     * selected.
     */
    private val selectedCellState = mutableStateOf(BoardCell(-1, -1, 0))
    var selectedCell: BoardCell
        get() = selectedCellState.value
        set(value) { selectedCellState.value = value }
    fun selectedCell(): BoardCell = selectedCell

    val selectedNumber: MutableIntState = mutableIntStateOf(0)
    val highlightValue: MutableIntState = mutableIntStateOf(0)
    val markedCells: MutableState<List<BoardCell>> = mutableStateOf(emptyList())

    /** Every cell of the board, row by row. */
    val cells: List<BoardCell> get() = board.flatten()
    /** Digits already placed as often as the board is wide. */
    val highlights: List<Int> get() = (1..boardSize.intValue).filter { d -> cells.count { it.value == d } >= boardSize.intValue }

    val isComplete: MutableState<Boolean> = mutableStateOf(false)
    /** Notes mode. */
    val isEnabled: MutableState<Boolean> = mutableStateOf(false)
    /** Eraser mode. */
    val isStatusEnabled: MutableState<Boolean> = mutableStateOf(false)
    val dialogVisible: MutableState<Boolean> = mutableStateOf(false)
    val sheetVisible: MutableState<Boolean> = mutableStateOf(false)
    val adDialogVisible: MutableState<Boolean> = mutableStateOf(false)
    val restartPending: MutableState<Boolean> = mutableStateOf(false)
    val loadStarted: MutableState<Boolean> = mutableStateOf(false)
    val hint: MutableState<AdvancedHintData?> = mutableStateOf(null)
    /**
     * One buffered slot lets a value be emitted without suspending while a collector is busy.
     */
    val hintRequested = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val hintResult = MutableSharedFlow<AdvancedHintData?>(extraBufferCapacity = 1)
    val pendingDialog = MutableStateFlow<AdvancedHintData?>(null)
    val isDialogVisible = MutableStateFlow(false)

    /**
     * Null or the running ticker; startTimer checks it so that only one ticker runs.
     */
    private var timerJob: Job? = null
    /**
     * Set by triggerAction; nothing in this class clears it.
     */
    private var actionTriggered = false

    init {
        // Copies each hint result into hint for as long as the view model lives.
        viewModelScope.launch { hintResult.collect { hint.value = it } }
        viewModelScope.launch(Dispatchers.IO) {
            // Settings finish loading before the board load starts, because both run in order in
            // one coroutine.
            settingsRepository.load()
            loadBoard()
        }
    }

    /** Loads the last continuable game of this folder and type, or creates a new one. */
    suspend fun loadBoard() {
        val folderId = savedStateHandle.get<Long>("folderId") ?: 0L
        // A gameType of 0, or a missing one, means 6x6 and any other value means 9x9, so 1 and 2
        // both give 9x9. A missing folderId reads as 0.
        val type = if ((savedStateHandle.get<Int>("gameType") ?: 0) == 0) GameVariant.Default6x6 else GameVariant.Default9x9
        GameStartLoader(GameStartArgs(folderId, type), BoardParser())
    }

    /** Generates and stores a new board; returns its uid. */
    suspend fun createBoard(folderId: Long, type: GameVariant, difficulty: GameDifficulty): Long {
        val size = type.size
        val uid = Ref.LongRef()
        // Repeats until generateGame writes a non-zero uid into the reference.
        do {
            // Each attempt gets fresh all-zero size by size grids, so it never starts from an
            // earlier attempt's cells.
            val puzzle = ArrayList<List<BoardCell>>(List(size) { r -> List(size) { c -> BoardCell(r, c, 0) } })
            val solution = ArrayList<List<BoardCell>>(List(size) { r -> List(size) { c -> BoardCell(r, c, 0) } })
            generateGame(type, difficulty, size, puzzle, solution, uid, this, folderId)
        } while (uid.element == 0L)
        return uid.element
    }

    /** Runs on the main thread when the stored board has no solution: solve it and store it. */
    fun MissingSolutionHandler() {
        viewModelScope.launch(Dispatchers.Default) {
            val size = boardEntity.type.size
            val generator = app.generator.PuzzleGenerator()
            // Flattened row by row, so the solution index r * size + c below maps back: in a 6x6
            // board, cell (2, 3) is index 15.
            val puzzle = initialBoard.flatten().map { it.value }.toIntArray()
            val solution = generator.derive(puzzle, boardEntity.type)
            val solved = ArrayList<List<BoardCell>>(List(size) { r ->
                List(size) { c -> BoardCell(r, c, solution[r * size + c], initialBoard[r][c].isGiven) }
            })
            solutionBoard = solved
            saveGame(solved)
            boardEntity = boardEntity.copy(solvedBoard = BoardEncoder().encode(solved))
        }
    }

    fun onGameLoaded() {
        viewModelScope.launch(Dispatchers.Main) {
            variant.value = gameType
            isComplete.value = false
            restartPending.value = false
            // Writes a progress row only when none exists yet, so the board's first open stores
            // its starting state and later opens keep the saved row.
            if (savedGameRepository.loadProgress(boardEntity.uid) == null) persist()
            startTimer()
        }
    }

    fun processBoard(board: List<List<BoardCell>>): List<List<BoardCell>> = copyBoard(board)

    /** Marks [cell] (a cell of [board]) as an error when it breaks a sudoku rule. */
    fun checkConflicts(board: List<List<BoardCell>>, cell: BoardCell) {
        // Sets the flag on the cell object inside the given list; no new list is assigned.
        board[cell.row][cell.column].isError = !validator.isValid(board, cell, boardEntity.type)
    }

    /**
     * Each cell is copied, so changing a cell of the result leaves the source board untouched.
     */
    fun copyBoard(board: List<List<BoardCell>>): List<List<BoardCell>> = board.map { row -> row.map { it.copy() } }

    fun currentBoard(): List<List<BoardCell>> = board
    fun currentValues(): List<List<BoardCell>> = board
    val solutionValues: List<List<BoardCell>> get() = solutionBoard

    /**
     * Compares values only; an empty board or an empty solution gives false, and both boards must
     * have the same size.
     */
    fun isSolved(): Boolean = board.isNotEmpty() && solutionBoard.isNotEmpty() &&
        board.indices.all { r -> board[r].indices.all { c -> board[r][c].value == solutionBoard[r][c].value } }

    fun hasConflicts(): Boolean = board.any { row -> row.any { it.isError } }

    fun isGameOver(): Boolean = isComplete.value

    fun isInputMode(): Boolean = selectedNumber.intValue != 0

    fun selectCell(index: Int, longPress: Boolean) {
        val size = boardSize.intValue
        // A negative index or a zero size returns early. With size 9, index 13 is row 1, column 4,
        // and an index past the last row finds no cell.
        if (index < 0 || size == 0) return
        val cell = board.getOrNull(index / size)?.getOrNull(index % size) ?: return
        onCellAction(cell, false, longPress)
    }

    fun selectCell(cell: BoardCell) {
        selectedCell = cell
    }

    /**
     * Tap: selects the cell, or (with a number chosen) writes that number into it. Long tap: in
     * input mode toggles the chosen number as a note. Returns true when the board changed.
     */
    fun onCellAction(cell: BoardCell, haptic: Boolean, longPress: Boolean): Boolean {
        if (isGameOver()) return false
        val target = board.getOrNull(cell.row)?.getOrNull(cell.column) ?: return false
        // Set first because boardWithValue and writeValue both read selectedCell.
        selectedCell = target
        val number = selectedNumber.intValue
        // The checks run in this order: given cells only highlight their value, the eraser beats
        // any chosen number, no chosen number only highlights, a long press or notes mode toggles
        // a note, and otherwise the number is written.
        if (target.isGiven) {
            highlightValue.intValue = target.value
            return false
        }
        if (isStatusEnabled.value) {
            board = boardWithValue(this, 0)
            notes = candidatesAt(target.row, target.column, notes)
            pushHistory()
            return true
        }
        if (number == 0) {
            highlightValue.intValue = target.value
            return false
        }
        if (longPress || isEnabled.value) {
            val note = CellNote(target.row, target.column, number)
            notes = if (note in notes) notes - note else notes + note
            pushHistory()
            return true
        }
        // Tapping with the number the cell already holds clears it: a cell holding 5, tapped with
        // 5 chosen, gets 0.
        writeValue(if (target.value == number) 0 else number)
        return true
    }

    private fun writeValue(value: Int) {
        val cell = selectedCell
        // Writing or clearing a value drops that cell's notes.
        notes = candidatesAt(cell.row, cell.column, notes)
        val updated = boardWithValue(this, value)
        val written = updated[cell.row][cell.column]
        if (value != 0) {
            // Mode 1 compares the value with the solution and flags nothing while no solution is
            // loaded; other modes check sudoku rules against the updated board. Each flagged write
            // adds one mistake, and clearing a cell (value 0) never counts.
            written.isError = if (gameSettings.validationMode.value == 1) {
                solutionBoard.isNotEmpty() && solutionBoard[cell.row][cell.column].value != value
            } else {
                !validator.isValid(updated, written, boardEntity.type)
            }
            if (written.isError) mistakes.intValue++
        }
        board = updated
        // The board cells are new copies, so the selection moves to the written cell object.
        selectedCell = written
        highlightValue.intValue = value
        pushHistory()
    }

    private fun pushHistory() {
        history.push(GameSnapshot(board, notes))
        savedBoard = copyBoard(board)
    }

    fun onEditAction(action: EditAction) {
        when (action) {
            // A null result leaves the board as it is.
            EditAction.Undo -> history.undo()?.let { restore(it) }
            EditAction.Redo -> history.redo()?.let { restore(it) }
            EditAction.Note -> isEnabled.value = !isEnabled.value
            EditAction.Remove -> {
                val cell = selectedCell
                val current = board.getOrNull(cell.row)?.getOrNull(cell.column)
                // Goes through writeValue, so the clear also drops the cell's notes and is
                // recorded in history.
                if (current != null && !current.isGiven) writeValue(0)
            }
        }
    }

    private fun restore(snapshot: GameSnapshot) {
        // Copies the snapshot's board so that edits after an undo or redo leave the stored
        // snapshot unchanged.
        board = copyBoard(snapshot.board)
        notes = snapshot.notes
    }

    fun checkCompletion() {
        // Unlike checkSolution on its own, this also requires that no cell is flagged as an error.
        if (isSolved() && !hasConflicts()) checkSolution()
    }

    /** Ends the game when the board matches the solution and stores it as completed. */
    fun checkSolution() {
        // Guards against repeat calls: once the game is complete, later calls return without
        // saving again.
        if (!isSolved() || isComplete.value) return
        isComplete.value = true
        stopTimer()
        viewModelScope.launch(Dispatchers.IO + NonCancellable) { persist() }
    }

    /** Saves the current board, notes, timer and mistakes of this board. */
    suspend fun persist() {
        if (!::boardEntity.isInitialized) return
        // Each note becomes row,col,value followed by a semicolon: notes (0, 1, 3) and (2, 2, 7)
        // give 0,1,3;2,2,7;
        val notesText = notes.joinToString("") { "${it.row},${it.col},${it.value};" }
        // The stored row is read first only to keep its startedAt; when there is no row, startedAt
        // is now.
        val old = savedGameRepository.loadProgress(boardEntity.uid)
        val now = System.currentTimeMillis()
        savedGameRepository.saveProgress(
            BoardProgressEntity(
                boardUid = boardEntity.uid,
                currentBoard = BoardEncoder().encode(board),
                notes = notesText,
                timer = elapsedTime.inWholeNanoseconds,
                completed = isComplete.value,
                giveUp = false,
                mistakes = mistakes.intValue,
                canContinue = !isComplete.value,
                lastPlayed = now,
                startedAt = old?.startedAt ?: now,
                finishedAt = if (isComplete.value) now else null,
            )
        )
    }

    fun startTimer() {
        // A second call while a ticker is running is ignored.
        if (timerJob?.isActive == true) return
        timerJob = viewModelScope.launch {
            while (isActive) {
                // Adds a whole second after each one-second delay, so a partial second before
                // stopTimer is not counted: stopping at 2.7 s leaves 2 s.
                delay(1000)
                elapsedTime += 1.seconds
                elapsedTimeText.value = formatDuration(elapsedTime)
            }
        }
    }

    fun resumeTimer() {
        resumeCounter.incrementAndGet()
        // Restarts the timer only once a board is loaded and the game is not over.
        if (::boardEntity.isInitialized && !isGameOver()) startTimer()
    }

    fun pauseTimer() {
        stopTimer()
        // The dialog closing clears this view model right after its pause: the save must not be cancelled with it.
        viewModelScope.launch(Dispatchers.IO + NonCancellable) { persist() }
    }

    fun stopTimer() {
        timerJob?.cancel()
        // Cleared so that startTimer's check lets a new ticker start.
        timerJob = null
    }

    fun closeHint() {
        hint.value = null
        viewModelScope.launch { StateFlagEmitter() }
    }

    /** Long-press on the eraser clears every wrong entry, once per game. */
    fun canTriggerAction(): Boolean = !actionTriggered && !isGameOver() && hasConflicts()

    /**
     * Does not check canTriggerAction itself; callers gate it. Wrong non-given cells become empty
     * and lose their error flag, and every other cell is copied as it is.
     */
    fun triggerAction() {
        actionTriggered = true
        board = board.map { row -> row.map { if (it.isError && !it.isGiven) it.copy(value = 0, isError = false) else it.copy() } }
        pushHistory()
    }

    /** Called after the rewarded ad: finds a hint (CallbackAdapter's reward kind 5 does the same). */
    fun onAdRewarded() {
        // The hint search runs on the Default dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.Default) { app.game.tasks.HintFinder(this@GameViewModel).find() }
    }

    companion object {
        @JvmStatic
        suspend fun loadGame(viewModel: GameViewModel) {
            // Runs loadBoard on the IO dispatcher and suspends until it returns.
            withContext(Dispatchers.IO) { viewModel.loadBoard() }
        }

        /** [candidates] without the notes of the cell at [row], [column]. */
        @JvmStatic
        fun candidatesAt(row: Int, column: Int, candidates: List<CellNote>): List<CellNote> =
            candidates.filterNot { it.row == row && it.col == column }

        /** A copy of the board with [value] written into the selected cell. */
        @JvmStatic
        fun boardWithValue(viewModel: GameViewModel, value: Int): List<List<BoardCell>> {
            // Reads the view model's current selection: with (-1, -1), no cell matches and the
            // result is a plain copy.
            val selected = viewModel.selectedCell
            return viewModel.board.map { row ->
                row.map { if (it.row == selected.row && it.column == selected.column) it.copy(value = value, isError = false) else it.copy() }
            }
        }
    }
}
