package app.brush

import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewpager2.widget.ViewPager2

/** Views of the palette pager panel (layout 2131492978): root, palette-list toggle and pager. */
class ToolPagerBinding(
    val root: FrameLayout,
    val callback: FrameLayout,
    val items: ImageButton,
    val cache: ViewPager2,
)
