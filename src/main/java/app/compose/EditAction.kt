package app.compose

/** Sudoku toolbar actions. */
enum class EditAction { Undo, Redo, Note, Remove }
