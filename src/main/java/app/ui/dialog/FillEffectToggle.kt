/*
 * Saves the fill-effect switch under "fill_effect1", then copies the same flag to the activity's
 * isPaused and to ParticleManager.enabled; it runs as a suspend function object that takes a
 * CoroutineScope.
 */
package app.ui.dialog

import app.particle.ParticleManager
import app.ui.ViewBinder
import com.dradenex.ixvetix.KnittingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FillEffectToggle(private val fragment: SettingsDialogFragment, private val isChecked: Boolean) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        with(fragment.requireContext()) {
            ViewBinder.putBoolean("fill_effect1", isChecked)
            // The stored write above runs on the caller's dispatcher; only the activity and
            // ParticleManager updates switch to Main.
            withContext(Dispatchers.Main) {
                (fragment.activity as KnittingActivity).isPaused = isChecked
                ParticleManager.enabled = isChecked
            }
        }
    }

}
