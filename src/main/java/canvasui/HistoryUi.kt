package canvasui

import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.CanvasActivity

/** Shows the undo and redo toolbar items only while their stacks hold something. */
object HistoryUi {
    @JvmStatic
    fun update(activity: CanvasActivity) {
        if (!activity.isMenuReady()) return
        activity.menu.findItem(R.id.action_undo)?.isVisible = activity.viewModel.undoStack.isNotEmpty()
        activity.menu.findItem(R.id.action_redo)?.isVisible = activity.viewModel.redoStack.isNotEmpty()
    }
}
