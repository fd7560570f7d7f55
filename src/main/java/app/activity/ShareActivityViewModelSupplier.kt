/*
 * Supplies one of ShareActivity's view-model inputs when invoked: kind 0 gives the default
 * factory, 1 the view-model store, and any other value the default creation extras.
 */
package app.activity

import com.dradenex.ixvetix.activity.ShareActivity

class ShareActivityViewModelSupplier(
    private val activity: ShareActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
