package Z6

import android.view.View
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import app.db.migration.FragmentOldHomeBinding
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.home.OldHomeFragment
import m4.AlbumPageTransformer
import kotlin.math.max

/**
 * The old home page's album carousel setup, deferred to the first layout when the pager was not
 * measured yet: side padding that shows the neighbouring albums, and their margin and scaling.
 * It runs once and then removes itself.
 */
class PagerLayoutListener(
    private val fragment: OldHomeFragment,
    private val binding: FragmentOldHomeBinding
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        val height = binding.viewPager2.measuredHeight
        val width = binding.viewPager2.measuredWidth
        // Same numbers as OldHomeFragment uses when the pager is already laid out.
        val nextItemVisibleWidth = (width - height.toFloat() / 1.32f) / 2
        val minWidth = fragment.resources.getDimensionPixelOffset(R.dimen.min_pager_offset)
        val margin = fragment.resources.getDimensionPixelOffset(R.dimen.pageMarginOffset)
        val offset = max(nextItemVisibleWidth.toInt(), minWidth)
        binding.viewPager2.apply {
            setPadding(offset, 0, offset, 0)
            val compositePageTransformer = CompositePageTransformer()
            compositePageTransformer.addTransformer(MarginPageTransformer(offset - margin))
            compositePageTransformer.addTransformer(AlbumPageTransformer)
            setPageTransformer(compositePageTransformer)
        }
    }
}
