/*
 * Generates one puzzle, copies it and its derived solution into the caller's two boards, and for
 * Killer variants carves the solved board into cages. If the generator reports an invalid puzzle
 * or a solution count other than one, the function returns and nothing is saved. Cages are built
 * only after solvedBoard is filled, because they read its values. The boards and the cages Ref,
 * null for other variants, then go to insertGame.
 */
package app.game.tasks

import board.BoardCell
import app.cage.CageBuilder
import puzzle.Cage
import app.game.model.Difficulty
import puzzle.GameVariant
import app.game.model.GeneratorMode
import app.generator.PuzzleGenerator
import com.dradenex.sudoku.ui.game.GameViewModel
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun generateGame(
    gameType: GameVariant,
    difficulty: Difficulty,
    boardSize: Int,
    boardState: ArrayList<List<BoardCell>>,
    solvedBoard: ArrayList<List<BoardCell>>,
    elapsed: Ref.LongRef,
    viewModel: GameViewModel,
    start: Long,
) {
    with(PuzzleGenerator()) {
        queue.clear()

        // Generate mode for the chosen difficulty and variant, with one worker thread per
        // available processor.
        with(config) {
            config.difficulty = difficulty
            config.mode = GeneratorMode.GENERATE
            config.flagA = true
            config.flagB = false
            config.threads = Runtime.getRuntime().availableProcessors()
            config.gameVariant = gameType
        }

        nextPuzzle()
        // poll takes the head of the queue that was cleared before nextPuzzle ran, and the
        // solution is derived from that puzzle for the same variant.
        val puzzle = queue.poll()
        val solution = derive(puzzle, gameType)
        // Returns before filling or inserting when the puzzle is not valid or its solution is not unique.
        if (!isValid || level != 1) {
            return
        }
        for (row in 0 until boardSize) {
            for (column in 0 until boardSize) {
                // Flat row-major index: on a 9x9 board, row 2 and column 4 give 2*9+4 = 22.
                val index = row * boardSize + column
                boardState[row][column].value = puzzle[index]
                solvedBoard[row][column].value = solution[index]
            }
        }
    }

    // Stays null unless a Killer branch fills it, and insertGame then stores no cage JSON.
    val ref = Ref.ObjectRef<List<Cage>?>()

    when (gameType) {
        in setOf(
            GameVariant.Killer9x9,
            GameVariant.Killer12x12,
            GameVariant.Killer6x6
        ) -> {
            val cageBuilder = CageBuilder(solvedBoard, gameType)
            val cageList: MutableList<Cage> = mutableListOf()
            var i = 0
            // Each pass removes its seed cell, so the loop ends, and i numbers the cages 0, 1, 2
            // in creation order.
            while (cageBuilder.unassigned.isNotEmpty()) {
                cageBuilder.unassigned.random().also { seedCell ->
                    with(Random.nextInt(2, 6)) {
                        cageBuilder.unassigned.takeIf { it.isNotEmpty() }
                            ?.takeIf { it.contains(seedCell) }
                            ?.let {
                                cageBuilder.unassigned.remove(seedCell)
                                var cage = Cage(i, 0, listOf(seedCell))
                                if (cageBuilder.neighborsOf(seedCell).isNotEmpty()) {
                                    // Grow the cage up to the target size with unassigned neighbours of distinct values
                                    while (cage.cells.size < this) {
                                        var neighbors: List<BoardCell> = emptyList()
                                        // Cage cells are tried in random order, each at most once,
                                        // until one has neighbours.
                                        val candidates = cage.cells.toMutableList()
                                        val attempts = candidates.size
                                        for (attempt in 0 until attempts) {
                                            val cell = candidates.random()
                                            candidates.remove(cell)
                                            neighbors = cageBuilder.neighborsOf(cell)
                                            if (neighbors.isNotEmpty()) {
                                                break
                                            }
                                        }
                                        if (neighbors.isEmpty()) {
                                            break
                                        }

                                        var next: BoardCell? = null
                                        // Neighbours are drawn at random with repeats, and the
                                        // last draw that fits wins, so a fitting neighbour can be
                                        // missed by chance.
                                        repeat(neighbors.size) {
                                            val neighbor = neighbors.random()
                                            if (cage.cells.none { it.value == neighbor.value } &&
                                                cageBuilder.unassigned.contains(neighbor)
                                            ) {
                                                next = neighbor
                                            }
                                        }

                                        val found = next ?: break
                                        cageBuilder.unassigned.remove(found)
                                        cage = cage.copy(cells = cage.cells + found)
                                    }
                                }

                                cage
                            }
                    }?.let {
                        // The sum adds the solved values, so cells holding 3, 5 and 8 give 16.
                        val sum = it.cells.sumOf { it.value }
                        val set = it.cells
                        cageList.add(it.copy(sum = sum, cells = with(set) {
                            sortedWith(CellComparator)
                        }))
                    }
                }

                i++
            }

            ref.element = cageList.toList()
        }
        else -> {}
    }

    // The database write runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        insertGame(
            elapsed,
            viewModel,
            boardState,
            solvedBoard,
            difficulty,
            gameType,
            start,
            ref
        )
    }

}
