/*
 * Reacts to layout passes of the picker's recycler view. When the view's width changes to a
 * positive value, it recomputes the fragment's column count from that width. On the first such
 * pass it also creates and attaches the pictures adapter and starts loading the current category
 * on an IO coroutine. The width and category live in shared Ref.IntRef holders, so their values
 * persist from one layout pass to the next.
 */
package app.gallery

import android.view.ViewTreeObserver
import app.ui.ColorPickerHolder
import app.ui.MultiAdapter
import app.util.logValue
import com.dradenex.ixvetix.ui.gallery.CategoryFragment
import kotlin.jvm.internal.Ref
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryLayoutListener(
    private val mainViewWidth: Ref.IntRef,
    private val binding: ColorPickerHolder,
    private val fragment: CategoryFragment,
    private val currentCategory: Ref.IntRef,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val view = binding.recyclerView
        // Layout passes at an unchanged width do nothing, so the adapter and the category load are
        // not repeated.
        if (mainViewWidth.element != view.width) {
            mainViewWidth.element = view.width
            logValue(mainViewWidth.element, "mainViewWidth===============", "Knitting")
            if (mainViewWidth.element > 0) {
                val density = fragment.resources.displayMetrics.density
                // The pixel width is turned into dp, less 16; for example, 1080 px at density
                // 2.625 gives 411.43, which toInt truncates to 411, so 395 is passed.
                fragment.updateColumns((mainViewWidth.element / density).toInt() - 16)
                if (fragment.adapter == null) {
                    //create the adapter once
                    fragment.adapter = PicturesAdapter(fragment.appContext, fragment.viewModel, MultiAdapter(fragment, 26))
                    view.adapter = fragment.adapter
                    //load the pictures of the current category at background thread
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        loadCategory(currentCategory, fragment, binding)
                    }
                }
            }
        }
    }
}
