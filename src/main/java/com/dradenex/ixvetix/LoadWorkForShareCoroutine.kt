/*
 * Picks the work to share by the same rules as the knitting load. A restored model gives none, a
 * valid workId is looked up by id, and otherwise the latest work for picPath is used. The result
 * is then handed in a Ref to the share dialog on Main.
 */
package com.dradenex.ixvetix

import com.dradenex.ixvetix.model.Work
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadWorkForShareCoroutine(private val activity: KnittingActivity) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val work = Ref.ObjectRef<Work?>()
        val model = activity.viewModel

        // A null picPath throws here, and the error is not caught, so it reaches the caller.
        val loadedWork = if (model.restored) {
            null
        } else if (model.workId != null && model.workId != -1) {
            val id = model.workId!!
            model.repository.dao.getWork(id)
        } else {
            model.repository.findLatestByPicPath(model.picPath!!)
        }

        work.element = loadedWork
        withContext(Dispatchers.Main) {
            ShowShareDialogCoroutine(activity, work).invoke()
        }
    }
}
