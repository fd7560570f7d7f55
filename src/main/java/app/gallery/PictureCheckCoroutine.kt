/*
 * Looks up the knitting repository's count for the picture's absolute source path, then passes
 * that count to PictureOpenCoroutine on the main dispatcher, because that step shows a dialog or
 * starts an activity.
 */
package app.gallery

import android.view.View
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class PictureCheckCoroutine(
    val activity: PictureListActivity,
    val picture: Picture,
    val view: View
) {
    suspend fun check() {
        val pageCountRef = Ref.IntRef()
        val model = activity.viewModel
        val absoluteSrcPath = picture.absoluteSrcPath
        // A null count becomes 0, which later sends the picture straight to a new knitting screen.
        pageCountRef.element = model.knittingRepository.countByPicPath(absoluteSrcPath) ?: 0
        withContext(Dispatchers.Main) {
            PictureOpenCoroutine(pageCountRef, picture, activity, view)
        }
    }
}
