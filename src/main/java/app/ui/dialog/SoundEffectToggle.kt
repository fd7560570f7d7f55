/*
 * Saves the sound-effect switch under "sound_effect", then on the main dispatcher sets the
 * activity's animationEnabled to the same value; it throws if the fragment is detached or its
 * activity is not a KnittingActivity.
 */
package app.ui.dialog

import app.ui.ViewBinder
import com.dradenex.ixvetix.KnittingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SoundEffectToggle(private val fragment: SettingsDialogFragment, private val isChecked: Boolean) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        with(fragment.requireContext()) {
            ViewBinder.putBoolean("sound_effect", isChecked)
            withContext(Dispatchers.Main) {
                (fragment.activity as KnittingActivity).animationEnabled = isChecked
            }
        }
    }

}
