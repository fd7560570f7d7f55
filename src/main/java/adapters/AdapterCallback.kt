package adapters

import android.view.View
import com.dradenex.ixvetix.KeyboardState
import com.dradenex.ixvetix.KnittingActivity

/**
 * Click on a colour of the game screen's palette (HomeAdapter mode 0). Kind 1 selects the
 * clicked colour on the KnittingActivity in target; any other kind does nothing.
 */
class AdapterCallback(val target: Any?, val kind: Int) : (View, KeyboardState, Int) -> Unit {
    override fun invoke(view: View, item: KeyboardState, position: Int) {
        when (kind) {
            1 -> {
                val activity = target as KnittingActivity
                val status = activity.viewModel.knittingStatus.value ?: return
                // The last real selection is kept in savedState, which the tool buttons restore.
                activity.savedState = item.wordIdx
                if (status.selectedIdx != item.wordIdx) {
                    status.selectedIdx = item.wordIdx
                    activity.viewModel.knittingStatus.value = status
                }
                activity.updateColorSlot(item.wordIdx)
            }
            else -> {}
        }
    }
}
