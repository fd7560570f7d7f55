/*
 * Runs one of two startup steps chosen by kind. Kind 0 applies the saved grid setting to the
 * drawing view. Any other value selects the first tab and starts MenuVisibilityCoroutine in the
 * activity's lifecycle scope, which cancels it when the activity is destroyed.
 */
package app.canvas.tasks

import androidx.lifecycle.lifecycleScope
import app.canvas.layers.MenuVisibilityCoroutine
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class CanvasInitTask(
    private val activity: CanvasActivity,
    private val kind: Int
) : Runnable {
    
    override fun run() {
        when (kind) {
            0 -> {
                // Without a saved value, the view keeps its own grid default.
                activity.sharedPreferenceObject.let { prefs ->
                    if (prefs.contains("grid_shared_pref")) {
                        (activity.binding.drawingView as DrawingView).gridEnabled = 
                            prefs.getBoolean("grid_shared_pref", false)
                    }
                }
            }
            else -> {
                (activity.binding.tabLayout as TabLayout).getTabAt(0)?.select()
                
                activity.lifecycleScope.launch(block = MenuVisibilityCoroutine(activity))
            }
        }
    }
}
