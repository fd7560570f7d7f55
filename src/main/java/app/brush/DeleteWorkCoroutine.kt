package app.brush

import com.dradenex.ixvetix.ui.mywork.MyWorkViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the delete confirmed in DialogClickListener's work mode: removes the work (its file,
 * its row and, with a session, its remote copy) through the work repository.
 */
class DeleteWorkCoroutine(
    val viewModel: MyWorkViewModel,
    val wid: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteWork(wid)
    }
}
