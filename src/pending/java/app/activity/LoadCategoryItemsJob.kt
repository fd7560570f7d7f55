/*
 * Chooses the items for a category position and shows them. The list is the view model's default
 * list, its full list, or the catalog's items for that category. It is then submitted to the
 * activity's adapter on the main thread.
 */
package app.activity

import app.catalog.PictureCatalog
import com.dradenex.ixvetix.activity.CategoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class LoadCategoryItemsJob(
    private val positionRef: Ref.IntRef,
    private val activity: CategoryActivity
) {
    suspend fun run() {
        // 9999 selects the default list, a negative position selects every item
        val items: List<Any> = when {
            positionRef.element == 9999 -> {
                activity.viewModel.loadDefaultItems()
            }
            positionRef.element < 0 -> {
                activity.viewModel.loadAllItems()
            }
            else -> {
                // Any position of 0 or more, other than 9999, is treated as a category index.
                PictureCatalog.getByCategory(positionRef.element)
            }
        }

        withContext(Dispatchers.Main) {
            UpdateShareAdapterJob(activity, items).run()
        }
    }
}
