/*
 * Reacts to taps on the custom palette screen: mode 0 writes the edited balls back into the
 * selected palette, saves the layer list and clears edit state, while other modes toggle the
 * tapped view between picking and idle.
 */
package palette

import android.graphics.Color
import android.view.View
import com.dradenex.pixelart.colorpick.CustomPaletteFragment

/**
 * 自定义调色板的点击处理:
 * - mode 0: 把颜色球的颜色写回当前编辑的 palette，替换列表中的对应项并保存，然后退出编辑状态;
 * - 其他: 切换取色状态，并更新占位球颜色和滚动位置。
 */
class CustomPaletteClickListener(
    val f: CustomPaletteFragment, val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val viewModel = f.viewModel
                val palette = (f.viewModel.selectedLayer.value as CustomPalette?)
                    ?: CustomPalette.create()
                // Ball i's color goes into slot i, so palette.colors needs at least as many slots
                // as colorBalls, and every ball must be non-null.
                for (i in f.colorBalls.indices) {
                    val colorBall = f.colorBalls[i]!!
                    palette.colors[i] = colorBall.mainColor
                }

                val newLayers = mutableListOf<CustomPalette>()
                // 使用 current layers 做新列表
                viewModel.layers.value?.let { newLayers.addAll(it) }
                // 找到并替换原 palette 项
                if (newLayers.size > viewModel.selectedIndex && viewModel.selectedIndex >= 0) {
                    newLayers[viewModel.selectedIndex] = palette
                    viewModel.layers.value = newLayers
                    viewModel.saveToPreferences()
                }

                viewModel.selectedLayer.value = null
                f.viewModel.isBusy.value = false

                // 恢复底部占位球状态
                f.addColorBall?.isSelected = false
                f.addColorBall?.mainColor = Color.WHITE
            } else -> {
                // The view's new selection drives isBusy, the gray or white placeholder color and
                // the scroll back to selectedScrollX.
                view.isSelected = !view.isSelected
                f.viewModel.isBusy.value = view.isSelected
                f.addColorBall?.mainColor = if (view.isSelected) Color.GRAY else Color.WHITE
                f.paletteScroll?.scrollTo(f.selectedScrollX, 0)
            }
        }
    }
}
