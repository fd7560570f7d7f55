/*
 * Loads recent works for the dialog's workName from the repository. It then runs, on the Main
 * dispatcher, OpenKnittingCoroutine when the result is empty, or otherwise SaveListCoroutine with
 * the adapter and list.
 */
package app.ui.dialog

import palette.MultiTypeListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkListLoader(private val owner: NewWorkDialog, private val adapter: MultiTypeListAdapter) {
    suspend fun load() {
        val viewModel = owner.viewModel
        // workName must be non-null here; NewWorkDialog starts the loader only after checking it.
        val workList = viewModel.repository.listRecentByPicPath(owner.workName!!)
        if (workList.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, OpenKnittingCoroutine(owner, null) as suspend CoroutineScope.() -> Unit)

        } else {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, SaveListCoroutine(adapter, workList, null) as suspend CoroutineScope.() -> Unit)

        }
    }
}
