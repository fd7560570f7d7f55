package app.canvas.layers

import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class MenuVisibilityCoroutine(
    private val activity: CanvasActivity
) : suspend (CoroutineScope) -> Unit {

    // Waits briefly, then updates the undo and redo menu items when their stacks are not empty.
    override suspend fun invoke(scope: CoroutineScope) {
        // The stacks are checked after the delay, not when the coroutine starts.
        delay(400L)

        // Each item is handled only when its stack has entries and the menu has that item.
        if (activity.viewModel.undoStack.isNotEmpty() && activity.menu.findItem(R.id.action_undo) != null) {
            activity.menu.findItem(R.id.action_undo).isVisible = true
        }
        if (activity.viewModel.redoStack.isNotEmpty() && activity.menu.findItem(R.id.action_redo) != null) {
            activity.menu.findItem(R.id.action_redo).isVisible = true
        }
    }
}
