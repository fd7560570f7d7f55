package app.callbacks

import app.gallery.UnlockGroupDialog

/**
 * Observer bodies of dialogs. kind 14: the bean balance of UnlockGroupDialog, shown next to its
 * "+" button.
 */
class ObserverCallback(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            14 -> (target as UnlockGroupDialog).binding?.beansCountText?.text = (value ?: 0).toString()
        }
        return Unit
    }
}
