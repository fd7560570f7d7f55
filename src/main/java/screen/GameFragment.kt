package screen

/** The sudoku dialog, as SwitchAction names it. */
typealias GameFragment = sudoku.GameActionsDialog
