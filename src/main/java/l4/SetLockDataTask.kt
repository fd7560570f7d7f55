/*
 * Saves the given lock flags onto the stored work for this picture and stamps modifyTime. It
 * returns early without a picPath and skips saving when no work matches.
 */
package l4

import com.dradenex.ixvetix.ui.game.KnittingViewModel

class SetLockDataTask(
    private val viewModel: KnittingViewModel,
    private val locks: BooleanArray
) {
    suspend fun run() {
        val path = viewModel.picPath
        if (path == null) {
            return
        }
        val workId = viewModel.workId
        val repo = viewModel.repository
        // A workId of -1 is treated like null, so the lookup falls back to the latest work
        // recorded for the picture path.
        val work = if (workId != null && workId != -1) {
            repo.dao.getWork(workId)
        } else {
            repo.findLatestByPicPath(path)
        }
        if (work != null) {
            work.booleanArrayLockData = locks
            work.modifyTime = System.currentTimeMillis()
            repo.saveWork(work, work, false)
        }
    }
}
