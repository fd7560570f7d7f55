/*
 * Shows an opacity seek bar and three buttons that act on the activity-scoped
 * PixelEditorViewModel. onCreateView inflates the layout, checks that six required children exist,
 * keeps a binding and wires each button to an OpacityClickListener variant. It also starts the
 * seek bar from the view model's opacity before attaching the change listener. onDestroyView
 * releases the binding again.
 */
package app.brush

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.db.migration.ActionModeCallbackWrapper
import app.util.AppHelper
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OpacityFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this opacity state.
     */
    val viewModel by activityViewModels<PixelEditorViewModel>()
    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    var binding: ActionModeCallbackWrapper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492994, container, false)

        // every required child must exist, otherwise the first missing id is reported
        val layoutNew = AppHelper.findChildViewById(2131296499, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296499))
        val btnPalette = AppHelper.findChildViewById(2131296711, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296711))
        val seekOpacity = AppHelper.findChildViewById(2131297211, view) as AppCompatSeekBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297211))
        // These two children are looked up only to confirm they exist; they are not kept.
        AppHelper.findChildViewById(2131297212, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297212))
        AppHelper.findChildViewById(2131297213, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297213))
        val btnDelete = AppHelper.findChildViewById(2131297336, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297336))

        // The inflated root must be a LinearLayout, otherwise this cast throws.
        binding = ActionModeCallbackWrapper(
            view as LinearLayout,
            layoutNew,
            btnPalette,
            seekOpacity,
            btnDelete,
        )
        // The integer tells the three click listeners apart.
        btnDelete.setOnClickListener(OpacityClickListener(this, 0))
        layoutNew.setOnClickListener(OpacityClickListener(this, 1))
        btnPalette.setOnClickListener(OpacityClickListener(this, 2))
        // The 0–100 range maps to an opacity fraction of 0–1.
        seekOpacity.max = 100
        // With no opacity set yet, this falls back to full opacity, giving 100; toInt truncates,
        // so 0.355 becomes 35.
        val v = (viewModel.opacity.value ?: 1f)
        val progress = (v * 100).toInt()
        seekOpacity.progress = progress
        // Attached after the initial progress is set, so that assignment does not reach the
        // listener.
        seekOpacity.setOnSeekBarChangeListener(OpacitySeekBarListener(this, 0))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held past the view's lifetime.
        binding = null
    }
}
