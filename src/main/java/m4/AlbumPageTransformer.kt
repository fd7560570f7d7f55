package m4

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Album carousel of the old home page: the centred album is full size and its neighbours shrink
 * towards 85% the further they are from the centre.
 */
object AlbumPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 0.85f + (1 - abs(position).coerceAtMost(1f)) * 0.15f
        page.scaleY = scale
    }
}
