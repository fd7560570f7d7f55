package history

import app.model.LayerAction

/**
 * One of the pixel editor's undo/redo stacks; the newest action is last. kind is 0 for both.
 */
class EditHistory(val kind: Int) : ArrayList<LayerAction>()
