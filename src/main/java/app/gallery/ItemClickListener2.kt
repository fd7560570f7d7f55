/*
 * Handles a tap on a picture in PictureListActivity: when skipFirstFocus is set it runs a
 * throttled PictureCheckCoroutine check on the IO dispatcher, and otherwise it shows an unlock
 * dialog for a group.
 */
package app.gallery

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemClickListener2(
    private val activity: PictureListActivity,
    private val position: Int
): Function3<View, Picture, Int, Unit> {
    override fun invoke(view: View, item: Picture, index: Int) {
        if (activity.skipFirstFocus){
            // A tap counts only if over 1000 ms have passed since createdAt; e.g. taps 1200 ms and
            // 1900 ms after it give one check, as the second comes 700 ms after the reset.
            if (System.currentTimeMillis() - activity.createdAt > 1000L){
                activity.createdAt = System.currentTimeMillis()
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    PictureCheckCoroutine(activity , item , view).check()
                }
            }
        } else {
            // The group comes from the constructor's position, not the tapped index; a null group
            // shows no dialog.
            activity.viewModel.groupAt(position)?.let { group ->
                UnlockGroupDialog(
                    groupIndex = group.id,
                    position = group.size,
                    requiredBeans = group.price,
                    title = group.coverPath(),
                    subtitle = group.displayName(activity)
                ).show(activity.supportFragmentManager, "UnlockGroupDialog")
            }
        }
    }
}
