/*
 * Handles taps on a user picture. For an imported picture, a tap counts only if more than 1000 ms
 * have passed since the last accepted tap, which is kept in the fragment's lastUpdateId. An
 * accepted tap starts the import on an IO coroutine. Any other picture opens a play dialog.
 */
package app.gallery

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model2.UserPicture
import app.ui.dialog.PicturePlayDialog
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PictureClickHandler(private val fragment: UserPicturesFragment) : Function4<View, UserPicture, Int, Boolean, Unit> {

    override fun invoke(v: View, picture: UserPicture, pos: Int, imported: Boolean) {
        if (imported) {
            // ignore clicks within a second of the previous one
            if (System.currentTimeMillis() - fragment.lastUpdateId > 1000) {
                // For example, after an accepted tap at 0 ms, a tap at 800 ms is dropped and one
                // at 1500 ms is accepted.
                fragment.lastUpdateId = System.currentTimeMillis()
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    importPicture(fragment, picture, v)
                }
            }
        } else {
            val playDialog = PicturePlayDialog(500, picture.pictureId, picture.source, true)
            playDialog.show(fragment.childFragmentManager, "ImportDialog")
        }
    }
}
