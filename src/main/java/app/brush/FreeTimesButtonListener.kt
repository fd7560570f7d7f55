/*
 * Handles the two buttons of FreeTimesDialogFragment. Type 0 starts a cross-stitch export through
 * CanvasExportRoutine when free uses remain or the user is VIP, and otherwise opens
 * SubscribeActivity. Any other type starts a save through CanvasSaveRoutine, asking first for
 * storage permission below API 29. Both paths use CanvasActivity.isBusy as a guard, set here
 * before a routine is launched on Dispatchers.IO; this listener only sets the flag.
 */
package app.brush

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppHelper
import v4.CanvasExportRoutine
import v4.CanvasSaveRoutine

class FreeTimesButtonListener(
    private val dialog: FreeTimesDialogFragment,
    private val type: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                dialog.requireContext()
                // Defaults to 5 when the key has never been written; this listener only reads the
                // counter and never decrements it.
                val freeTimes = AppHelper.getPrefs().getInt("free_custom_pattern_times", 5)
                if (freeTimes > 0 || KnittingApp.isVip) {
                    val activity = dialog.requireActivity() as CanvasActivity
                    // Only one export may run at a time
                    if (!activity.isBusy) {
                        activity.isBusy = true
                        FirebaseAnalytics.getInstance(activity).logEvent("click_cross_stitch", null)
                        // The routine is cast to the suspend block type that launch expects, and
                        // it runs in the activity's lifecycle scope, so it is cancelled when the
                        // activity is destroyed.
                        activity.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = CanvasExportRoutine(activity, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    // The dialog closes whether an export started or was skipped because one was
                    // already running; the subscribe path leaves it open.
                    dialog.dismiss()
                } else {
                    val intent = Intent(dialog.activity, SubscribeActivity::class.java)
                    dialog.requireActivity().startActivity(intent)
                }
            }
            else -> {
                // Every type other than 0 takes this save path.
                val activity = dialog.requireActivity() as CanvasActivity
                FirebaseAnalytics.getInstance(activity).logEvent("click_save", null)
                // From API 29 no storage permission is requested here; below it,
                // WRITE_EXTERNAL_STORAGE must already be granted before the save starts.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (!activity.isBusy) {
                        activity.isBusy = true
                        activity.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = CanvasSaveRoutine(activity, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                } else {
                    try {
                        // A result other than 0 (PERMISSION_GRANTED) triggers a request under code
                        // 888, and no save starts on this click.
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                                ),
                                888
                            )
                        } else if (!activity.isBusy) {
                            activity.isBusy = true
                            activity.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = CanvasSaveRoutine(activity, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    } catch (e: Exception) {
                        // Failures while asking for storage access are ignored
                    }
                }
                // The dialog closes on every save path, including right after a permission
                // request.
                dialog.dismiss()
            }
        }
    }
}
