package app.brush

import com.dradenex.pixelart.fragments.PixelArtworkListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the delete confirmed in DialogClickListener mode 0: removes the artwork row.
 */
class DeletePixelArtworkCoroutine(
    val viewModel: PixelArtworkListViewModel,
    val id: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.delete(id)
    }
}
