/*
 * Removes a user picture: it deletes the latest knitting work found for the picture's source path
 * if one exists, then the picture's record by id, then the image file on disk.
 */
package app.gallery

import app.model2.UserPicture
import com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel
import java.io.File

suspend fun deletePicture(
    viewModel: UserPicturesViewModel,
    picture: UserPicture,
) {
    val work = viewModel.knittingRepository.findLatestByPicPath(picture.source)
    if (work != null) {
        viewModel.knittingRepository.deleteWork(work.wid!!)
    }
    val context = viewModel.repository.context
    context.deleteById(picture.pictureId)
    File(picture.source).delete()
}
