/*
 * Builds the brush settings panel from the brush held in the activity-scoped PixelEditorViewModel,
 * so it shares that state with the host activity. onCreateView reads the brush, swapping in a
 * fresh Pen when it is absent or flagged for reset. It then seeds the size bar, opacity bar and
 * type toggle from that brush and wires each control to push user changes back into the view
 * model. The binding reference is cleared in onDestroyView.
 */
package app.brush

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.google.android.material.button.MaterialButtonToggleGroup
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max

@AndroidEntryPoint
class BrushSettingsFragment : Fragment() {

    private val viewModel: PixelEditorViewModel by activityViewModels()
    var binding: PixelBrushBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PixelBrushBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.brushSizeSeekBar.max = 24
        var brush =
            viewModel.selectedColorPreview.value
        // A null or reset-flagged brush is replaced and published back, so the view model and the
        // controls start from the same Pen.
        if (brush == null || brush.needsReset) {
            brush = BrushFactory(resources).createBrush(BrushType.Pen)
            viewModel.selectedColorPreview.value = brush
        }
        // Negative sizes clamp to 0, the bar's floor.
        binding.brushSizeSeekBar.progress = max(brush.size, 0)
        binding.brushSizeSeekBar.setOnSeekBarChangeListener(SeekBarListener { p ->
            viewModel.updateBrushSize(p)
        })

        binding.opacotySeekBar.max = 100
        // Scales the fractional opacity onto the 0..100 bar with truncation: 0.555 gives 55.
        binding.opacotySeekBar.progress = (brush.opacity * 100).toInt()
        binding.opacotySeekBar.setOnSeekBarChangeListener(SeekBarListener { opacity ->
            viewModel.updateBrushOpacity(opacity)
        })

        // Any other brush type leaves the toggle group unchecked.
        when (brush.brushType) {
            BrushType.Pen -> {
                binding.toggleGroup.check(R.id.penBtn)
            }

            BrushType.Pencil -> {
                binding.toggleGroup.check(R.id.pencilBtn)
            }

            BrushType.Marker -> {
                binding.toggleGroup.check(R.id.markupBtn)
            }

            else -> {
                // do nothing
            }
        }

        viewModel.brushColor.observe(viewLifecycleOwner) { e: Int ->
            binding.colorBall.mainColor = e
        }

        // The host activity must be a PixelColorPickActivity, or this cast throws on click.
        binding.colorBall.setOnClickListener {
            (requireActivity() as PixelColorPickActivity).openColorPick()
        }

        // Registered after the initial check above, so seeding the toggle does not call
        // changeBrushState.
        binding.toggleGroup
            .addOnButtonCheckedListener add@{ _: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean ->
                if (!isChecked) {
                    return@add
                }
                if (checkedId == R.id.penBtn) {
                    // Sends the enum ordinal, so reordering BrushType changes the number the view
                    // model receives.
                    viewModel.changeBrushState(BrushType.Pen.ordinal)
                } else if (checkedId == R.id.markupBtn) {
                    viewModel.changeBrushState(BrushType.Marker.ordinal)
                } else if (checkedId == R.id.pencilBtn) {
                    viewModel.changeBrushState(BrushType.Pencil.ordinal)
                }
            }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
