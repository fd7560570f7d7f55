package app.game.tasks

import puzzle.GameVariant

/** The folder (work id) and board type a sudoku game is started for. */
class GameStartArgs(val folderId: Long, val type: GameVariant)
