package app.gallery

import app.data.getGroupsByCategory
import app.ui.ColorPickerHolder
import com.dradenex.ixvetix.ui.gallery.CategoryFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCategory(
    currentCategory: Ref.IntRef,
    fragment: CategoryFragment,
    binding: ColorPickerHolder,
) {
    val viewModel = fragment.viewModel
    // Ids 0 and 9999 are reserved; any other value is treated as a category id.
    val list: List<*>? = when (currentCategory.element) {
        0 -> {
            viewModel.loadAll()
        }
        9999 -> {
            viewModel.loadSample()
        }
        else -> {
            getGroupsByCategory(currentCategory.element)
        }
    }
    // The adapter is touched only on the main thread.
    withContext(Dispatchers.Main) {
        adapter(fragment, list, binding)
    }
}
