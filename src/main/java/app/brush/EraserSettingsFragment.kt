/*
 * Builds the eraser options panel: a toggle between two eraser kinds, a seek bar seeded with the
 * brush size and one seeded with its opacity, all tied to the brush held in the view model's
 * selectedColorPreview. onCreateView checks that every required view exists and wraps them in a
 * PopupMenuHelper binding. It then makes sure the current brush is an eraser, fills the bars and
 * the toggle from it, and attaches EraserSeekBarListener and ToolSelectionListener, which receive
 * this fragment. The binding exists from onCreateView until onDestroyView clears it.
 */
package app.brush

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import canvas.Brush
import canvas.EraserBrush
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import app.brush.ToolViewModelLazy as MultiHelper
import app.brush.ToolViewModelSupplier as ImageFetchContinuation
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max
import app.util.AppHelper
import app.ui.PopupMenuHelper

@AndroidEntryPoint
class EraserSettingsFragment : Fragment() {

    /**
     * Holds the root, the toggle group and both seek bars; it is null outside the view lifecycle.
     */
    var binding: PopupMenuHelper? = null
    /**
     * Resolved lazily through ToolViewModelLazy, with three ToolViewModelSupplier instances bound
     * to this fragment; it is first read when onCreateView fetches the current brush.
     */
    val viewModel: PixelEditorViewModel by MultiHelper(
        PixelEditorViewModel::class,
        ImageFetchContinuation(this, 0),
        ImageFetchContinuation(this, 2),
        ImageFetchContinuation(this, 1)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it, because the fragment manager adds the
        // returned view to the container.
        val view = inflater.inflate(2131492980, container, false)
        // Every view of the layout must be present before the binding is built
        var missingId = 2131296670
        val toggleGroup = AppHelper.findChildViewById(2131296670, view) as MaterialButtonToggleGroup?
        if (toggleGroup != null) {
            // If the eraser button is missing, control falls through to the throw with this id.
            missingId = R.id.eraser
            if ((AppHelper.findChildViewById(R.id.eraser, view) as MaterialButton?) != null) {
                if ((AppHelper.findChildViewById(R.id.superEraser, view) as MaterialButton?) != null) {
                    missingId = 2131297211
                    val opacityBar = AppHelper.findChildViewById(2131297211, view) as AppCompatSeekBar?
                    if (opacityBar != null) {
                        missingId = 2131297212
                        if ((AppHelper.findChildViewById(2131297212, view) as TextView?) != null) {
                            missingId = 2131297263
                            val circularVal = AppHelper.findChildViewById(2131297263, view) as AppCompatSeekBar?
                            if (circularVal != null) {
                                missingId = 2131297264
                                if ((AppHelper.findChildViewById(2131297264, view) as TextView?) != null) {
                                    // This point is reached only when all seven lookups succeeded.
                                    val binding = PopupMenuHelper(view as LinearLayout, toggleGroup, opacityBar, circularVal)
                                    this.binding=binding
                                    // The size bar tops out at 24, so a larger size shows as full;
                                    // a negative size is shown as 0. Each listener is attached
                                    // only after progress is set, so the seeding is not reported
                                    // back through it.
                                    circularVal.max = 24
                                    // The value may be null before any brush is chosen. Both null
                                    // and a non-eraser brush are replaced by a HardEraser from
                                    // BrushFactory, which is written back to the view model.
                                    var brush = viewModel.selectedColorPreview.getValue() as Brush?
                                    if (brush == null || !brush.isEraser) {
                                        val tagged= BrushFactory(resources)
                                        brush = tagged.createBrush(BrushType.HardEraser)
                                        viewModel.selectedColorPreview.setValue(brush)
                                    }
                                    (binding.sHardnessVal as AppCompatSeekBar).progress = max(brush.getSize(), 0)
                                    (binding.sHardnessVal as AppCompatSeekBar).setOnSeekBarChangeListener(EraserSeekBarListener(this, 0))
                                    (binding.sOpacityVal as AppCompatSeekBar).max = 100
                                    // Opacity is a fraction scaled to the 0 to 100 bar and
                                    // truncated, e.g. 0.5 gives 50 and 0.999 gives 99.
                                    var opacityProgress: Int = (brush.opacity * 100).toInt()
                                    (binding.sOpacityVal as AppCompatSeekBar).progress = opacityProgress
                                    (binding.sOpacityVal as AppCompatSeekBar).setOnSeekBarChangeListener(EraserSeekBarListener(this, 1))

                                    // An EraserBrush shape checks the plain eraser button; any
                                    // other shape checks superEraser. The listener is added after
                                    // this check so the initial selection does not reach
                                    // ToolSelectionListener.
                                    if (brush.shape is EraserBrush) {
                                        (this.binding!!.toggleGroup as MaterialButtonToggleGroup).check(R.id.eraser);
                                    } else {
                                        (this.binding!!.toggleGroup as MaterialButtonToggleGroup).check(R.id.superEraser);
                                    }
                                    (this.binding!!.toggleGroup as MaterialButtonToggleGroup).addOnButtonCheckedListener(ToolSelectionListener(this, 0))
                                    return this.binding!!.root as LinearLayout
                                }
                            }
                        }
                    }
                } else {
                    // The superEraser check does not set missingId before it runs, so the id is
                    // recorded only here.
                    missingId = R.id.superEraser
                }
            }
        }
        // Reached whenever any lookup returned null; missingId then names the first view found
        // missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views that have been
        // destroyed.
        this.binding = null
    }

}
