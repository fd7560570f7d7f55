package app.brush

import app.model2.UserPicture
import com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the delete confirmed in DialogClickListener mode 1: removes the user picture's row, so
 * the observed picture list drops it.
 */
class DeletePictureCoroutine(
    val viewModel: UserPicturesViewModel,
    val picture: UserPicture,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.context.deleteById(picture.id)
    }
}
