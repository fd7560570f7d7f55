/*
 * A suspend function object that pushes three booleans into the fragment's binding, casting view,
 * cache and items each to SwitchCompat.
 */
package app.ui.dialog

import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the saved states to the three switches of the settings dialog.
 */
class SwitchStateUpdater(
    private val fragment: SettingsDialogFragment,
    private val option1Checked: Boolean,
    private val option2Checked: Boolean,
    private val option3Checked: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // binding!! throws if the binding is null, so this must run while the fragment's views
        // exist.
        with(fragment.binding!!) {
            (view as SwitchCompat).isChecked = option1Checked
            (cache as SwitchCompat).isChecked = option2Checked
            (items as SwitchCompat).isChecked = option3Checked
        }
    }
}
