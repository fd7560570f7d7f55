package app.gallery

import android.view.View
import app.ixvetix.util.StitchUtils.Companion.getGroupsByCategory
import com.dradenex.ixvetix.model.Group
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

/** Keeps the loaded groups on the fragment, shows the empty text when there are none, and fills the list. */
fun adapter(fragment: CategoryFragment, list: List<*>?, binding: ColorPickerHolder) {
    fragment.groups.clear()
    list?.forEach { if (it is Group) fragment.groups.add(it) }
    (binding.second as View).visibility = if (fragment.groups.isEmpty()) View.VISIBLE else View.GONE
    if (fragment.groups.isNotEmpty()) {
        fragment.refreshGroups()
        // refreshGroups leaves VIP lists alone: they get the groups without ad rows.
        if (com.dradenex.ixvetix.KnittingApp.isVip) fragment.adapter?.submitList(ArrayList<Any>(fragment.groups))
    }
}
