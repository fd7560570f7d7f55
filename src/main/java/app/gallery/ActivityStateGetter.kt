/*
 * Returns one piece of the activity's view-model state, chosen by which: 0 the factory, 1 the
 * store, any other value the creation extras.
 */
package app.gallery

import com.dradenex.ixvetix.ui.gallery.FreePicturesActivity

class ActivityStateGetter(val activity: FreePicturesActivity, val which: Int) : () -> Any {
    override fun invoke(): Any = when (which) {
        0 -> { activity.defaultViewModelProviderFactory }
        1 -> { activity.viewModelStore }
        else -> { activity.defaultViewModelCreationExtras }
    }
}
