package app.game.ui

/** The sudoku dialog under the names the game pieces use. */
typealias GameActions = sudoku.GameActionsDialog
typealias ProgressInsertAdapter = sudoku.GameActionsDialog
