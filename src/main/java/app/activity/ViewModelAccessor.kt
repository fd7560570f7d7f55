/*
 * Returns one of the activity's view-model pieces by kind: 0 gives the factory, 1 the store, and
 * any other value the creation extras.
 */
package app.activity

import com.dradenex.ixvetix.activity.PreviewActivity

class ViewModelAccessor(
    private val activity: PreviewActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
