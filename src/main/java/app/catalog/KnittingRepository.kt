/*
 * Wraps the work DAO and mirrors saves and deletes to the Firebase Realtime Database under users,
 * then sessionTag, then works, then the work's uuidOnFirebase key. Remote writes happen only while
 * KnittingApp.sessionTag is non-null. Reads go straight to the DAO, through LiveData lists taken
 * at construction and a Flow for a single work. Pulling remote works back is done by
 * syncDataFromFirebase, which hands the fetched snapshot to FirebaseWorkSync and calls onDone
 * whether the fetch succeeds or fails.
 */
package app.catalog

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import app.db.migration.WorkDao
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.MainViewModel
import com.dradenex.ixvetix.SaveSignDateJob
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl
import com.dradenex.ixvetix.model.Work
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.util.concurrent.Callable

/** The repository's earlier name, still used by FirebaseWorkSync. */
typealias KnittingRepository = WorkRepository

class WorkRepository(val dao: WorkDao) {

    /**
     * This one root reference is shared by delete, save and sync, and each builds its path below
     * users from it.
     */
    private val firebaseRoot: DatabaseReference = Firebase.database.reference
    val unfinishedWorks: LiveData<List<Work?>>
    val finishedWorks: LiveData<List<Work>>

    /**
     * Deletes the file at knittingPath, sets the picture work path and imported value to null for
     * relativePicPath, deletes the row, then removes the remote copy. A wid with no stored work
     * does nothing.
     */
    fun deleteWork(wid: Int) {
        dao.getWork(wid)?.let { work ->
            work.knittingPath?.let {
                File(it).delete()
            }
            dao.updatePictureWorkPath(null, work.relativePicPath)
            dao.updateUserPictureImported(null, work.relativePicPath)
            dao.delete(wid)
            KnittingApp.sessionTag?.let {
                firebaseRoot.child("users").child(it).child("works").child(work.uuidOnFirebase()).removeValue()
            }
        }
    }

    fun findLatestByPicPath(picPath: String): Work? {
        return dao.findLatestByPicPath(picPath)
    }

    fun countByPicPath(picPath: String): Int? {
        return dao.countByPicPath(picPath)
    }

    fun listRecentByPicPath(picPath: String): ArrayList<Work?> {
        val dbWorks =
            ArrayList(dao.listRecentByPicPath(picPath))
        return dbWorks
    }

    fun saveWork(work: Work, dbWork: Work?, autoSync: Boolean) {
        // A work is inserted when it has no wid or no stored counterpart. Otherwise the stored
        // createTime and networkSrcPic are kept, because FirebaseWorkSync matches works by
        // createTime and an already uploaded picture must not be lost.
        if (work.wid == null || dbWork == null) {
            dao.insertWork(work)
        } else {
            work.createTime = dbWork.createTime
            work.networkSrcPic = dbWork.networkSrcPic
            dao.updateWork(work)
        }
        // When a knitting file exists, the picture entries for relativePicPath are pointed at that
        // file.
        work.knittingPath?.let {
            dao.updatePictureWorkPath(it, work.relativePicPath)
            dao.updateUserPictureImported(it, work.relativePicPath)
        }

        if (autoSync) {
            KnittingApp.sessionTag?.let {
                val uploadUrl: String
                // A local picture that has not yet been uploaded is first sent to Storage. The
                // work is written to the database only inside the completion listener and only on
                // success, so a failed upload skips the database write for this save.
                if (work.useLocalSrcPath() && work.networkSrcPic == null) {
                    uploadUrl = work.picPath
                    val storageRef = Firebase.storage.reference
                    val workImageRef =
                        storageRef.child("users").child(it).child("images/${work.uuidOnFirebase()}.png")

                    workImageRef.putFile(Uri.parse(uploadUrl)).addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // The gs:// form that firebaseSrcPath reads; path starts with "/".
                            work.networkSrcPic = "gs:/" + workImageRef.path
                            firebaseRoot.child("users").child(it).child("works").child(work.uuidOnFirebase())
                                .setValue(work)
                        }
                    }
                } else {
                    firebaseRoot.child("users").child(it).child("works").child(work.uuidOnFirebase())
                        .setValue(work)
                }
            }
        }
    }

    /**
     * Both LiveData lists are taken from the DAO once here, so they stay the same objects for the
     * repository's lifetime.
     */
    init {
        unfinishedWorks = dao.getAllUnfinishedLiveWorks()
        finishedWorks = dao.getFinishedWorks()
        dao.getAllLiveWorks()
    }

    fun syncDataFromFirebase(uid: String, onDone: () -> Unit) {
        firebaseRoot.child("users").child(uid).child("works").get()
            .addOnSuccessListener { snapshot ->
                FirebaseWorkSync(snapshot, onDone, this).sync()
            }
            .addOnFailureListener {
                // Calling onDone on failure as well means callers waiting for the sync are always
                // released. On success, onDone runs from FirebaseWorkSync after the merge.
                onDone()
            }
    }

    /** Same as syncDataFromFirebase; onDone (a UserWorksCallback) runs once the works are merged. */
    fun fetchUserWorks(uid: String, onDone: () -> Unit) = syncDataFromFirebase(uid, onDone)

    /** The work with this wid, re-read whenever the work table changes (null when absent). */
    fun getByWorkId(wid: Int): Flow<Work?> =
        CoroutinesRoom.createFlow(dao.database as KnittingDatabase_Impl, false, arrayOf("work"), Callable { dao.getWork(wid) })

    /** Stores the login flag (1 or 0) in the GameState row login_sync, which the home screens observe. */
    /** Marks the work as shared as a picture (value 1). */
    suspend fun updateStatus(value: Int, wid: Int) {
        // A value of 1 sets shared to true and any other value sets it to false. An unknown wid
        // does nothing.
        dao.getWork(wid)?.let { it.shared = value == 1; dao.updateWork(it) }
    }

    /** Marks the work's replay video as shared (value 1). */
    suspend fun updateSecondaryStatus(value: Int, wid: Int) {
        dao.getWork(wid)?.let { it.sharedVideo = value == 1; dao.updateWork(it) }
    }

    /** Daily sign-in: start date (negative keeps the stored one), sign date, and the day's reward. */
    suspend fun saveProgress(viewModel: MainViewModel, startSignDate: Int, signDate: Int, reward: Int) {
        SaveSignDateJob(startSignDate, viewModel, signDate, reward).run()
    }
}
