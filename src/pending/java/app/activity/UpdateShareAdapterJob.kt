/*
 * Submits the loaded items to the category activity's adapter; LoadCategoryItemsJob runs it on the
 * main thread.
 */
package app.activity

import com.dradenex.ixvetix.activity.CategoryActivity

class UpdateShareAdapterJob(
    private val activity: CategoryActivity,
    private val items: List<Any>
) {
    fun run() {
        activity.adapter.submitList(items)
    }
}
