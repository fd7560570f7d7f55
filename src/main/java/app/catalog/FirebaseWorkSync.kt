/*
 * Merges remote works from a database snapshot into the local store. Each child that reads as a
 * Work is matched to a local work by createTime. A matched work is updated only when the remote
 * modifyTime is greater, and an unmatched one is inserted as a new row. onDone is called once,
 * after every child has been handled.
 */
package app.catalog

import com.dradenex.ixvetix.model.Work
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.getValue

class FirebaseWorkSync(private val snapshot: DataSnapshot, private val onDone: () -> Unit, private val repository: KnittingRepository) {

    fun sync() {
        for (child in snapshot.children) {
            // Children that do not deserialize to a Work are skipped without error.
            child.getValue<Work>()?.let { workOnline ->
                repository.dao.getWorkByCreateTime(workOnline.createTime)?.let { workOffline ->
                    // a newer remote copy only replaces the progress data of the local work
                    if (workOnline.modifyTime > workOffline.modifyTime) {
                        workOffline.booleanArrayData = workOnline.booleanArrayData
                        workOffline.booleanArrayLockData = workOnline.booleanArrayLockData
                        workOffline.byteArrayErrorData = workOnline.byteArrayErrorData
                        workOffline.finished = workOnline.finished
                        workOffline.shared = workOnline.shared
                        workOffline.sharedVideo = workOnline.sharedVideo
                        repository.dao.updateWork(workOffline)
                    }
                } ?: run {
                    // The remote wid and knittingPath are not carried into the new local row, and
                    // picPath is switched to networkSrcPic when that is set.
                    workOnline.knittingPath = null
                    workOnline.wid = null
                    workOnline.networkSrcPic?.let {
                        workOnline.picPath = it
                    }
                    repository.dao.insertWork(workOnline)
                }
            }
        }
        onDone()
    }
}
