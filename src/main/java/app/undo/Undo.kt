package app.undo

import app.model.LayerAction
import history.EditHistory

/** Records an action as the newest entry of this stack. */
fun EditHistory.pushUndo(action: LayerAction) {
    add(action)
}
