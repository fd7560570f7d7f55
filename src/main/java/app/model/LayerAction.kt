package app.model

/** One undoable layer change (edit, add, copy, delete, merge, swap) kept in the editor's history. */
interface LayerAction
