/*
 * Saves the hide-blue-button switch under "hide_blue_btn", then on the main dispatcher either
 * hides the activity's bottom panel or calls updateColorSlot with the view model's current slot,
 * setting isBusy to match the flag.
 */
package app.ui.dialog

import app.ui.ViewBinder
import com.dradenex.ixvetix.KnittingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HideBlueButtonToggle(private val fragment: SettingsDialogFragment, private val isChecked: Boolean) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        with(fragment.requireContext()) {
            ViewBinder.putBoolean("hide_blue_btn", isChecked)
            withContext(Dispatchers.Main) {
                val activity = fragment.activity as KnittingActivity
                if (isChecked) {
                    activity.isBusy = true
                    activity.hideBottomPanel()
                } else {
                    activity.isBusy = false
                    // The slot is read at this moment from viewModel.currentSlot(), not captured
                    // when the toggle object was built.
                    activity.updateColorSlot(activity.viewModel.currentSlot())
                }
            }
        }
    }

}
