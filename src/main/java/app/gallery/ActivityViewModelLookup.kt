/*
 * Returns, on each invoke, the activity's default view-model factory for kind 0, its view-model
 * store for kind 1, or its default creation extras for any other kind.
 */
package app.gallery

import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelLookup(val activity: PictureListActivity, val kind: Int) : Lambda<Any?>(0),
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
