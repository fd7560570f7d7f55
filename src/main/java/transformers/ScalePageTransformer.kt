package transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/**
 * Banner page transformer: the centred page is full size and a page shrinks by up to
 * [scaleDelta] of its size as it moves one page away (0.2 gives 80% at the sides), about its
 * vertical centre and the edge facing the centre page.
 */
class ScalePageTransformer(private val scaleDelta: Float) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - scaleDelta * min(abs(position), 1f)
        page.pivotY = page.height / 2f
        page.pivotX = if (position < 0f) page.width.toFloat() else if (position > 0f) 0f else page.width / 2f
        page.scaleX = scale
        page.scaleY = scale
    }
}
