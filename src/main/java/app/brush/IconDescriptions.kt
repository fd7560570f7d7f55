package app.brush

import androidx.viewpager2.widget.ViewPager2

/**
 * Runs once the palette pages are committed: returns the pager to the page shown before the
 * panel was last closed (kind 0).
 */
class IconDescriptions(
    val pager: ViewPager2,
    val fragment: ToolPagerFragment,
    val kind: Int
) : Runnable {
    override fun run() {
        val index = fragment.viewModel.pendingIndex
        if (index >= 0 && index < (pager.adapter?.itemCount ?: 0)) {
            pager.setCurrentItem(index, false)
        }
    }
}
