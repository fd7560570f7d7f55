/*
 * Counts the knitting works recorded for the picture's source path, with a null count treated as
 * zero. It then switches to the main dispatcher and opens the picture with that count, because
 * opening shows a dialog or starts an activity.
 */
package app.gallery

import android.view.View
import app.model2.UserPicture
import app.util.logValue
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importPicture(
    fragment: UserPicturesFragment,
    picture: UserPicture,
    v: View,
) {
    val count = fragment.viewModel.knittingRepository.countByPicPath(picture.source) ?: 0
    logValue(count, "ImportDialog==================", "Knitting")
    withContext(Dispatchers.Main) {
        openPicture(count, picture, fragment, v)
    }
}
