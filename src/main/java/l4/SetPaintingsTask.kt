/*
 * Copies the view model's paintings count onto the stored work for this picture and stamps
 * modifyTime. It does nothing without a picPath or a matching work.
 */
package l4

import com.dradenex.ixvetix.ui.game.KnittingViewModel

class SetPaintingsTask(private val viewModel: KnittingViewModel) {
    suspend fun run() {
        val path = viewModel.picPath
        if (path == null) {
            return
        }
        val workId = viewModel.workId
        val repo = viewModel.repository
        // A workId of -1 is treated like null, so the latest work for the path is used instead.
        val work = if (workId != null && workId != -1) {
            repo.dao.getWork(workId)
        } else {
            repo.findLatestByPicPath(path)
        }
        if (work != null) {
            // A null count is saved as 0.
            work.paintings = viewModel.paintingsCount.value ?: 0
            work.modifyTime = System.currentTimeMillis()
            repo.saveWork(work, work, false)
        }
    }
}
