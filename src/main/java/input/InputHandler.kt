package input

import store.BoardStore

/**
 * Board input of the sudoku view model; holds the board store the edits are written to.
 */
class InputHandler(val boardStore: BoardStore)
