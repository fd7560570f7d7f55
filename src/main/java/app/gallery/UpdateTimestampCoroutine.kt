/*
 * Sets the picture's createTime to the current time on the passed object itself, then saves that
 * object through the repository.
 */
package app.gallery

import app.model2.UserPicture
import com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel

suspend fun updateTimestamp(
    viewModel: UserPicturesViewModel,
    picture: UserPicture,
) {
    viewModel.repository.updateCreateTime(picture.also {
        it.createTime = System.currentTimeMillis()
    })
}
