package app.canvas.layers

import com.dradenex.pixelart.R
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.facebook.appevents.i_2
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
        if (activity.viewModel.undoStack.isNotEmpty() && activity.menu.findItem(R.id.undo) != null) {
            i_2.s(activity.menu.findItem(R.id.undo))
        }
        if (activity.viewModel.redoStack.isNotEmpty() && activity.menu.findItem(R.id.redo) != null) {
            i_2.s(activity.menu.findItem(R.id.redo))
        }
    }
}
