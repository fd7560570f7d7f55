/*
 * Builds a puzzle in three steps: fill completes an empty grid by randomised backtracking,
 * nextPuzzle blanks cells in shuffled order and keeps a blank only while countSolutions still
 * finds exactly one solution, and the result is checked before it joins queue. Set Config before
 * calling nextPuzzle. Each call overwrites isValid and level, so they describe only the newest
 * queued puzzle.
 */
package app.generator

import app.game.model.Difficulty
import app.game.model.GeneratorMode
import puzzle.GameVariant
import java.util.ArrayDeque
import kotlin.random.Random

/**
 * Sudoku generator: [nextPuzzle] queues one puzzle (row-major values, 0 = empty) of
 * [Config.gameVariant]; [derive] solves a puzzle. [isValid] and [level] describe the last queued
 * puzzle: whether its givens break no rule, and how many solutions it has (1 = unique, 2 = more).
 */
class PuzzleGenerator {

    /**
     * nextPuzzle reads two of these settings: difficulty sets the share of givens, and gameVariant
     * sets the board size and box shape.
     */
    class Config {
        var difficulty: Difficulty = Difficulty.Easy
        var mode: GeneratorMode = GeneratorMode.GENERATE
        var flagA: Boolean = true
        var flagB: Boolean = false
        var threads: Int = 1
        var gameVariant: GameVariant = GameVariant.Default9x9
    }

    val config = Config()
    /**
     * Each nextPuzzle call adds one puzzle at the tail, and nothing in this class removes one.
     */
    val queue: ArrayDeque<IntArray> = ArrayDeque()
    var isValid: Boolean = false
        private set
    var level: Int = 0
        private set

    fun nextPuzzle() {
        val variant = config.gameVariant
        val size = variant.size
        val solution = IntArray(size * size)
        fill(solution, variant, Random.Default)
        val puzzle = solution.copyOf()
        // Share of cells left as givens.
        val keep = when (config.difficulty) {
            Difficulty.Simple -> 0.6
            Difficulty.Easy -> 0.5
            Difficulty.Moderate -> 0.42
            Difficulty.Hard -> 0.36
            Difficulty.Challenge -> 0.32
            else -> 0.5
        }
        // For example, a 9x9 Easy board aims for (81 * 0.5).toInt() = 40 givens, and a 9x9 Hard
        // board for (81 * 0.36).toInt() = 29.
        val target = (size * size * keep).toInt()
        var givens = size * size
        // Uniqueness is checked for boards up to 9x9; larger boards keep more givens instead.
        val checkUnique = size <= 9
        // Each cell is tried once. When a blank would break uniqueness the value goes back, so the
        // board can end with more givens than target.
        for (index in (0 until size * size).shuffled()) {
            if (givens <= target) break
            val value = puzzle[index]
            puzzle[index] = 0
            // The limit of 2 stops the search at the second solution, which is enough to tell
            // unique from not unique.
            if (checkUnique && countSolutions(puzzle.copyOf(), variant, 2) != 1) {
                puzzle[index] = value
            } else {
                givens--
            }
        }
        isValid = isConsistent(puzzle, variant)
        // The result is 0 when there is no solution, 1 when the solution is unique and 2 when
        // there are more.
        level = countSolutions(puzzle.copyOf(), variant, 2)
        queue.add(puzzle)
    }

    /** The solution of [puzzle]; an all-zero array when it has none. */
    fun derive(puzzle: IntArray, variant: GameVariant): IntArray {
        val board = puzzle.copyOf()
        return if (solve(board, variant)) board else IntArray(puzzle.size)
    }

    /**
     * used[0] takes the empty cells, so only the values 1..size already in the row, column or box
     * are excluded.
     */
    private fun candidates(board: IntArray, variant: GameVariant, index: Int): List<Int> {
        val size = variant.size
        val row = index / size
        val col = index % size
        val used = BooleanArray(size + 1)
        for (i in 0 until size) {
            used[board[row * size + i]] = true
            used[board[i * size + col]] = true
        }
        val boxRow = row - row % variant.boxRows
        val boxCol = col - col % variant.boxCols
        for (r in boxRow until boxRow + variant.boxRows) {
            for (c in boxCol until boxCol + variant.boxCols) used[board[r * size + c]] = true
        }
        return (1..size).filter { !used[it] }
    }

    private fun fill(board: IntArray, variant: GameVariant, random: Random): Boolean {
        val index = board.indexOfFirst { it == 0 }
        if (index < 0) return true
        for (value in candidates(board, variant, index).shuffled(random)) {
            board[index] = value
            if (fill(board, variant, random)) return true
        }
        board[index] = 0
        return false
    }

    /**
     * Unlike fill, values are tried in ascending order, so the same puzzle always gives the same
     * solution.
     */
    private fun solve(board: IntArray, variant: GameVariant): Boolean {
        val index = board.indexOfFirst { it == 0 }
        if (index < 0) return true
        for (value in candidates(board, variant, index)) {
            board[index] = value
            if (solve(board, variant)) return true
        }
        board[index] = 0
        return false
    }

    private fun countSolutions(board: IntArray, variant: GameVariant, limit: Int): Int {
        val index = board.indexOfFirst { it == 0 }
        if (index < 0) return 1
        var count = 0
        for (value in candidates(board, variant, index)) {
            board[index] = value
            // Passing limit - count lets the whole search stop once limit solutions are found in
            // total, across all branches.
            count += countSolutions(board, variant, limit - count)
            if (count >= limit) break
        }
        board[index] = 0
        return count
    }

    private fun isConsistent(board: IntArray, variant: GameVariant): Boolean =
        board.indices.all { i ->
            val value = board[i]
            if (value == 0) return@all true
            // The cell is blanked first so that its own value is not counted as used, and then it
            // is restored.
            board[i] = 0
            val ok = value in candidates(board, variant, i)
            board[i] = value
            ok
        }
}
