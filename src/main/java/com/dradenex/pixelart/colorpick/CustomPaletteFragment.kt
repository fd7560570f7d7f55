/*
 * Builds the custom palette editor: fourteen colour slots in a horizontal scroller, a hue slider
 * linked to saturation and value sliders, an add button and a close button. Slots start empty
 * (-2). Tapping one makes it the only selected slot and scrolls it into view, and colours from the
 * hue slider or the observers are written into that slot through applyColorToSelected. The view
 * model is scoped to the activity, so its LiveData is shared with the editor screen.
 */
package com.dradenex.pixelart.colorpick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.db.migration.AppAccess

@AndroidEntryPoint
class CustomPaletteFragment : Fragment() {

    var addColorBall: ColorBallView? = null
    var paletteScroll: HorizontalScrollView? = null
    /**
     * Later code dereferences each entry with !!, so every slot id looked up below must exist in
     * the layout.
     */
    val colorBalls = arrayOfNulls<ColorBallView>(14)
    val viewModel: PixelEditorViewModel by activityViewModels()
    lateinit var picker: ColorHueSlider
    lateinit var saturationBar: ColorSaturationSlider
    lateinit var valueBar: ColorValueSlider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131492979, null)
        // Layout params are set by hand because inflating with a null parent drops the root's
        // params. -1 is MATCH_PARENT in both directions.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)

        // The array index, not the view id, sets each slot's scroll position in selectedScrollX.
        colorBalls[0] = view.findViewById(2131297290)
        colorBalls[1] = view.findViewById(2131297296)
        colorBalls[2] = view.findViewById(2131297297)
        colorBalls[3] = view.findViewById(2131297298)
        colorBalls[4] = view.findViewById(2131297299)
        colorBalls[5] = view.findViewById(2131297300)
        colorBalls[6] = view.findViewById(2131297301)
        colorBalls[7] = view.findViewById(2131297302)
        colorBalls[8] = view.findViewById(2131297303)
        colorBalls[9] = view.findViewById(2131297291)
        colorBalls[10] = view.findViewById(2131297292)
        colorBalls[11] = view.findViewById(2131297293)
        colorBalls[12] = view.findViewById(2131297294)
        colorBalls[13] = view.findViewById(2131297295)

        colorBalls.indices.forEach { i ->
            colorBalls[i]?.let { ball: ColorBallView ->
                ball.mainColor = -2
            }
            colorBalls[i]?.let { ball: ColorBallView ->
                // Selects the tapped slot and scrolls it into view
                ball.setOnClickListener {
                    for (other in colorBalls) {
                        other?.isSelected = false
                    }
                    colorBalls[i]?.isSelected = true
                    paletteScroll?.smoothScrollTo(selectedScrollX, 0)
                }
            }
        }

        picker = view.findViewById(2131297257)
        saturationBar = view.findViewById(2131297342)
        valueBar = view.findViewById(2131297567)
        // The sliders are linked in both directions before any listener is attached or progress is
        // set.
        picker.saturationSlider = saturationBar
        saturationBar.setColorHueSlider(picker)
        picker.valueSlider = valueBar
        valueBar.setColorHueSlider(picker)

        picker.setOnColorChangedListener { color ->
            applyColorToSelected(color)
        }

        view.findViewById<ImageButton>(2131296412)!!.setOnClickListener {
            viewModel.showToolbar.value = false
            // Closing ends the edit: the slots go back into the palette, which is saved.
            palette.CustomPaletteClickListener(this, 0).onClick(it)
        }

        addColorBall = view.findViewById(2131296529)
        addColorBall?.isSelected = false
        addColorBall?.mainColor = -1
        addColorBall?.setIcon(2131165491)
        // A null flag counts as hidden, so the first tap shows the toolbar.
        addColorBall?.setOnClickListener {
            viewModel.showToolbar.value = viewModel.showToolbar.value != true
        }

        paletteScroll = view.findViewById(2131297353)

        // All three sliders start at the colour for hue progress 0.
        picker.setProgressByColor(ColorHueSlider.hueColorFromProgress(0))
        saturationBar.setProgressByColor(ColorHueSlider.hueColorFromProgress(0))
        valueBar.setProgressByColor(ColorHueSlider.hueColorFromProgress(0))

        // A chosen palette fills the slots and selects the brush colour's slot (or the first empty
        // one); a colour picked from a palette or with the eyedropper goes into the selected slot.
        viewModel.selectedLayer.observe(viewLifecycleOwner, palette.PaletteStateObserver(this, 0)::invoke)
        viewModel.lastPickedColor.observe(viewLifecycleOwner, palette.PaletteStateObserver(this, 1)::invoke)

        return view
    }

    /**
     * Falls back to slot 0 when no slot is selected. The description holds the raw int, for
     * example "Color:-65536" for opaque red.
     */
    fun applyColorToSelected(newColor: Int) {
        var selectedBall: ColorBallView? = colorBalls[0]
        for (ball in colorBalls) {
            if (ball!!.isSelected()) {
                selectedBall = ball
                break
            }
        }
        selectedBall!!.mainColor = newColor
        selectedBall.setContentDescription("Color:$newColor")
        selectedBall.invalidate()
    }

    /**
     * Treats every slot as 36dp wide. If the selected slot lies fully inside the visible range,
     * the current scroll is kept; otherwise the slot is brought to the left edge. With 36dp =
     * 108px, a width of 432px and scrollX 0, slot 2 (216 to 324) stays at 0, while slot 5 (540 to
     * 648) gives 540.
     */
    val selectedScrollX: Int get() {
        val scrollX = if (paletteScroll != null) paletteScroll!!.getScrollX() else 0
        // Before the scroller exists, the visible width defaults to four slots.
        val viewWidth = if (paletteScroll != null) paletteScroll!!.getWidth() else AppAccess.dp(36) * 4

        for (i in colorBalls.indices) {
            val ball = colorBalls[i]
            if (ball!!.isSelected()) {
                return if (i * AppAccess.dp(36) <= scrollX || (i + 1) * AppAccess.dp(36) > scrollX + viewWidth) {
                    i * AppAccess.dp(36)
                } else {
                    scrollX
                }
            }
        }
        // Returns 0 when no slot is selected.
        return 0
    }
}
