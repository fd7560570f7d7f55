/*
 * Runs as the main-thread step of GameStartLoader after InitialBoardLoader, so initialBoard must
 * already be parsed, because restored cells copy their given flags from it. Notes are rebuilt from
 * a flat string of fixed-position digit chunks. The history then starts from whichever board and
 * notes result.
 */
package app.game.tasks

import board.Note
import com.dradenex.sudoku.ui.game.GameViewModel
import engine.BoardParser
import engine.GameSnapshot
import entity.BoardProgressEntity
import history.GameHistory
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import utils.formatDuration

/**
 * Restores the board, timer, mistakes and notes from [savedGame] when present; otherwise starts from
 * [GameViewModel.initialBoard]. Then records the board size, resets the history and processes the board.
 */
internal suspend fun GameViewModel.NotesApplier(savedGame: BoardProgressEntity?) {
    if (savedGame != null) {
        elapsedTime = savedGame.elapsedNanos.toDuration(DurationUnit.NANOSECONDS)
        elapsedTimeText.value = formatDuration(elapsedTime)
        mistakes.intValue = savedGame.mistakes
        board = BoardParser().parse(savedGame.board, boardEntity.type)
        val marks = savedGame.notes
        val markLists = mutableListOf<Note>()
        var i = 0
        // Each chunk runs up to and including the next ';' and holds row, column and value at
        // characters 0, 2 and 4, so each of those must be a single digit.
        while (i < marks.length) {
            println(i.toString())
            val end = marks.indexOf(';', i)
            val chunk = marks.substring(i, end + 1)
            val row = chunk[0].digitToInt()
            val column = chunk[2].digitToInt()
            val value = chunk[4].digitToInt()
            markLists.add(Note(row, column, value))
            // Sets i to end + 1, just past the ';' of the chunk just read.
            i += end - i + 1
        }
        notes = markLists
        // Both loops use board.indices, so the board is treated as square; only filled cells that
        // are not givens are checked.
        for (r in board.indices) {
            for (c in board.indices) {
                board[r][c].isGiven = initialBoard[r][c].isGiven
                if (board[r][c].value != 0 && !board[r][c].isGiven) {
                    // Mode 1 asks the validator directly; any other mode lets checkConflicts set
                    // the cell's error flag on the board.
                    if (gameSettings.validationMode.value == 1) {
                        this.board[r][c].isError =
                            !validator.isValid(this.board, this.board[r][c], boardEntity.type)
                    } else {
                        val cell = this.board[r][c]
                        val current = this.board
                        checkConflicts(current, this.board[r][c])
                        cell.isError = current[r][c].isError
                    }
                }
            }
        }
    } else {
        board = initialBoard
    }
    boardSize.intValue = board.size
    // The first snapshot holds the loaded board and notes as the base state of the history.
    history = GameHistory(GameSnapshot(board, notes))
    processedBoard = processBoard(board)
}
