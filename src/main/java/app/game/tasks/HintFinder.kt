/*
 * Builds one hint for the current game and publishes it on the model's hintResult flow. find
 * clears the selection, signals hintRequested and waits, then reads the current board, the solved
 * board and the box geometry. It works out candidate notes for each empty cell and groups cells
 * into boxes and columns. It then tries strategies in a fixed order and keeps the first that gives
 * a hint: a wrong value, the last empty cell of a unit, a cell with one candidate, a digit with
 * one place, and finally the first empty cell.
 */
package app.game.tasks

import board.BoardCell
import board.CellNote
import com.dradenex.sudoku.ui.game.GameViewModel
import app.hint.AdvancedHintData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation
import util.PainterResources

/**
 * Being a suspend function of CoroutineScope lets an instance be passed wherever a coroutine block
 * is expected.
 */
class HintFinder(private val model: GameViewModel) : suspend (CoroutineScope) -> Unit {

    /** The launch-block form CallbackAdapter starts after the rewarded ad. */
    constructor(model: GameViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(model)

    override suspend fun invoke(scope: CoroutineScope) = find()


    suspend fun find() {
        // Passes a cell at row and column -1, an index none of the board loops below reach.
        model.selectCell(BoardCell(-1, -1, 0))
        model.hintRequested.emit(true)

        // runBlocking holds the calling thread until model.FlowAwaiter() returns, so the board
        // reads below happen only after it.
        runBlocking {
            model.FlowAwaiter()
        }

        val entity = model.boardEntity
        val table = model.currentBoard()
        val solved = model.solvedBoard

        val type = entity.type

        val size = type.size
        val boxRows = type.boxRows
        val boxCols = type.boxCols

        // Candidates of every empty cell: digits not yet used in its box, column or row
        var listOnlySudokuPossibilities: List<CellNote> = emptyList()
        for (row in table) {
            for (cell in row) {
                if (cell.value == 0) {
                    // Starts from every digit 1 to size and removes each digit seen in the cell's
                    // box, column and row; removing a digit already gone changes nothing.
                    var digits: Iterable<Int> = List(size) { it + 1 }
                    // Rounds the row down to its box start: row 4 with boxRows 3 gives 4 - 1 = 3,
                    // so rows 3 to 5 are scanned; the column start works the same way with
                    // boxCols.
                    val boxRowStart = cell.row - cell.row % boxRows
                    for (r in boxRowStart until boxRowStart + boxRows) {
                        val boxColStart = cell.col - cell.col % boxCols
                        for (c in boxColStart until boxColStart + boxCols) {
                            if (table[r][c].value != 0 && (r != cell.row || c != cell.col)) {
                                digits = digits - table[r][c].value
                            }
                        }
                    }
                    // One pass over i covers both the cell's column and its row.
                    for (i in 0 until size) {
                        if (table[i][cell.col].value != 0 && i != cell.row) {
                            digits = digits - table[i][cell.col].value
                        }
                        if (table[cell.row][i].value != 0 && i != cell.col) {
                            digits = digits - table[cell.row][i].value
                        }
                    }
                    // Each remaining digit becomes one note; an empty cell with no candidates left
                    // adds no note.
                    for (digit in digits) {
                        listOnlySudokuPossibilities = listOnlySudokuPossibilities + CellNote(cell.row, cell.col, digit)
                    }
                }
            }
        }

        // Transposes the board so columns[c] holds column c from top to bottom; the loop
        // overwrites every placeholder cell.
        val columns = MutableList(size) { i -> MutableList(size) { j -> BoardCell(i, j, 0) } }
        for (r in 0 until size) {
            for (c in 0 until size) {
                columns[c][r] = table[r][c]
            }
        }
        val columnList = columns.toList()

        val boxes = MutableList(boxCols * boxRows) { mutableListOf<BoardCell>() }
        for (r in 0 until size) {
            for (c in 0 until size) {
                // There are size / boxCols boxes per band, so with size 9 and 3 by 3 boxes, cell
                // (4, 7) lands in box 3 * (4 / 3) + 7 / 3 = 5.
                boxes[size / boxCols * (r / boxRows) + c / boxCols].add(table[r][c])
            }
        }

        var result: AdvancedHintData? = null

        // A filled cell that differs from the solution
        wrongValue@ for (r in 0 until table.size) {
            for (c in 0 until table.size) {
                val cell = table[r][c]
                // The first filled cell in row-major order whose value differs from the solution
                // wins; the hint carries its value and label and highlights nothing.
                if (cell.value != 0 && cell.value != solved[r][c].value) {
                    result = AdvancedHintData(
                        2131952053,
                        Pair(
                            2131952052,
                            listOf(cell.value.toString(), PainterResources.cellLabel(cell))
                        ),
                        cell,
                        emptyList()
                    )
                    break@wrongValue
                }
            }
        }
        // A box, row or column with exactly one empty cell
        if (result == null) {
            // Units are searched boxes first, then rows, then columns, and the first unit with
            // exactly size - 1 filled cells gives the hint.
            result = listOf(boxes, table, columnList).firstNotNullOfOrNull { group ->
                group.firstNotNullOfOrNull { unit ->
                    if (unit.count { it.value != 0 } != size - 1) return@firstNotNullOfOrNull null
                    val empty = unit.firstOrNull { it.value == 0 } ?: return@firstNotNullOfOrNull null
                    val sol = solved[empty.row][empty.col]
                    // The hint points at the solved cell and highlights the unit's cells in the
                    // board's row-major order.
                    AdvancedHintData(
                        2131952046,
                        Pair(
                            2131952045,
                            listOf(PainterResources.cellLabel(empty), sol.value.toString())
                        ),
                        sol,
                        table.flatten().filter { unit.contains(it) }
                    )
                }
            }
        }
        // A random cell that has only one candidate
        if (result == null && listOnlySudokuPossibilities.isNotEmpty()) {
            // Groups notes by position and keeps positions with exactly one candidate, then picks
            // one at random, so repeated requests can point at different cells; the hint uses the
            // solved cell there, not the note's digit.
            val single = listOnlySudokuPossibilities
                .groupBy { Pair(it.row, it.col) }
                .filter { it.value.size == 1 }
                .map { it.value }
                .randomOrNull()
            if (!single.isNullOrEmpty()) {
                val chosen = single.first()
                val solvedCell = solved[chosen.row][chosen.col]
                result = AdvancedHintData(
                    2131952050,
                    Pair(
                        2131952049,
                        listOf(PainterResources.cellLabel(solvedCell), solvedCell.value.toString())
                    ),
                    solvedCell,
                    emptyList()
                )
            }
        }
        // A digit that fits only one place in its box, row or column
        if (result == null && listOnlySudokuPossibilities.isNotEmpty()) {
            // Each grouping pairs a unit with a digit; a group of one note means that digit fits
            // only one cell of that row, column or box, and groupBy keeps first-seen order, so the
            // earliest such note is taken.
            val byRow = listOnlySudokuPossibilities
                .groupBy { Pair(it.row, it.value) }
                .filter { it.value.size == 1 }
                .map { it.value }
                .firstOrNull()
            val byCol = listOnlySudokuPossibilities
                .groupBy { Pair(it.col, it.value) }
                .filter { it.value.size == 1 }
                .map { it.value }
                .firstOrNull()
            val byBox = listOnlySudokuPossibilities
                .groupBy { Pair(size / boxCols * (it.row / boxRows) + it.col / boxCols, it.value) }
                .filter { it.value.size == 1 }
                .map { it.value }
                .firstOrNull()
            // Box results take priority over row results, and rows over columns.
            val hidden = when {
                !byBox.isNullOrEmpty() -> byBox
                !byRow.isNullOrEmpty() -> byRow
                !byCol.isNullOrEmpty() -> byCol
                else -> null
            }
            if (!hidden.isNullOrEmpty()) {
                val chosen = hidden.first()
                val solvedCell = solved[chosen.row][chosen.col]
                result = AdvancedHintData(
                    2131952048,
                    Pair(
                        2131952047,
                        listOf(PainterResources.cellLabel(solvedCell), solvedCell.value.toString())
                    ),
                    solvedCell,
                    emptyList()
                )
            }
        }
        // The first empty cell
        if (result == null) {
            // When no empty cell remains and no value is wrong, result stays null and null is
            // emitted.
            firstEmpty@ for (r in 0 until table.size) {
                for (c in 0 until table.size) {
                    if (table[r][c].value == 0) {
                        result = AdvancedHintData(
                            2131952044,
                            Pair(
                                2131952051,
                                listOf(PainterResources.cellLabel(table[r][c]), solved[r][c].value.toString())
                            ),
                            solved[r][c],
                            emptyList()
                        )
                        break@firstEmpty
                    }
                }
            }
        }
        model.hintResult.emit(result)
    }
}
