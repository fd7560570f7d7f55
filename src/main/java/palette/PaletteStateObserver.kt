/*
 * Mode 0 loads an observed palette's colors into the color balls and selects one of them, while
 * other modes apply an observed color to the selected ball and the brush.
 */
package palette

import com.dradenex.pixelart.colorpick.CustomPaletteFragment

class PaletteStateObserver(
    val f: CustomPaletteFragment,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                // A null value returns early and leaves the balls as they were.
                val layer = it as CustomPalette? ?: return
                val b = f
                val colorBalls = b.colorBalls
                val size = colorBalls.size
                val colors = layer.colors

                // Every ball is first reset to unselected; colors needs at least colorBalls.size
                // entries.
                for (i in 0 until size) {
                    b.colorBalls[i]!!.mainColor = colors[i]
                    b.colorBalls[i]!!.isSelected = false
                }

                // 优先选中占位色或当前画笔颜色所在的球，找不到时选中第一个并同步滑条
                var matched = false
                for (i in 0 until colors.size) {
                    val color = colors[i]
                    // The first color equal to 0xFFFFFFFE or to the brush color wins: its ball is
                    // selected, and the scroll runs 800 ms later.
                    if (color == 0xFFFFFFFE.toInt() || color == b.viewModel.brushColor.value) {
                        colorBalls[i]!!.isSelected = true
                        b.paletteScroll?.postDelayed({
                            // 延迟滚动到选中的颜色球
                            b.paletteScroll?.scrollTo(b.selectedScrollX, 0)
                        }, 800)
                        matched = true
                        break
                    }
                }
                // With no match, ball 0 is selected and the picker and both bars are set from
                // colors[0]; the bars are synced only on this path.
                if (!matched) {
                    val color1 = colors[0]
                    b.colorBalls[0]!!.isSelected = true
                    b.picker.setProgressByColor(color1)
                    b.saturationBar.setProgressByColor(color1)
                    b.valueBar.setProgressByColor(color1)
                }
            }
            else -> {
                // A null value is ignored; otherwise the color goes to the selected ball before
                // becoming the brush color.
                val selectedColor = it as Int? ?: return
                // 在当前选中球上应用颜色
                f.applyColorToSelected(selectedColor)
                f.viewModel.brushColor.value = selectedColor
            }
        }
    }
}
