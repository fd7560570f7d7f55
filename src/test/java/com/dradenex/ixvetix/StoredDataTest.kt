package com.dradenex.ixvetix

import androidx.work.Configuration
import androidx.work.WorkManager
import app.catalog.WorkRepository
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.model.Work
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's stored data: a work saved through the repository outlives the database connection. */
@RunWith(RobolectricTestRunner::class)
class StoredDataTest {

    @Test
    fun savedWorkIsReadBackAfterReopening() {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric does not run the manifest's androidx.startup provider, which starts WorkManager on a device.
        WorkManager.initialize(context, Configuration.Builder().build())
        val work = Work(picPath = "/data/pictures/cat.png", width = 12, height = 8, colorCount = 5, createTime = 1234L)
        work.data = "AQID"
        WorkRepository(KnittingDatabase.getInstance(context).workDao()).saveWork(work, null, false)

        KnittingDatabase.getInstance(context).close()
        KnittingDatabase.INSTANCE = null

        val stored = KnittingDatabase.getInstance(context).workDao().findLatestByPicPath("/data/pictures/cat.png")
        assertEquals(12, stored.width)
        assertEquals(8, stored.height)
        assertEquals(5, stored.colorCount)
        assertEquals("AQID", stored.data)
        assertTrue(stored.wid != null)
    }
}
