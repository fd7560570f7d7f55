// Kept out (t3, 08:27): the seed worker stays ENQUEUED under Robolectric in some runs (WorkManager's scheduler does not
// start it; it did in an earlier run), so awaitSeed times out. Job 2's assertions all passed once. Needs a synchronous
// WorkManager set-up (work-testing is not served) before it can come back to src/test.
package com.dradenex.ixvetix

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.catalog.GameStateRepository
import app.catalog.KnittingRepository
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.workers.SeedDatabaseWorker
import com.google.firebase.database.FirebaseDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class Issue3StoredDataTest {

    @Before
    fun setUp() {
        KnittingApp.userId = null
    }

    @After
    fun tearDown() {
        KnittingApp.userId = null
        KnittingDatabase.INSTANCE?.close()
        KnittingDatabase.INSTANCE = null
    }

    /** Job 2: beans and counters written through the repositories are there after a restart, locally and in the cloud. */
    @Test
    fun beansAndCountersSurviveARestart() {
        val graph = AppProcess.start()
        val games = graph.gameStateRepositoryProvider.get() as GameStateRepository
        val works = graph.workRepositoryProvider.get() as KnittingRepository
        games.getStateValue("beans")
        AppProcess.awaitSeed()
        KnittingApp.userId = "user-1"

        runBlocking {
            games.addBeans(50, 8)
            games.spendBeans(30, 3)
        }
        games.unlockGroup(7)
        games.saveValue("clears", 5)
        works.syncLogin(true)

        val games2 = AppProcess.restart().gameStateRepositoryProvider.get() as GameStateRepository
        assertEquals(220, games2.getStateValue("beans"))
        assertEquals(1, games2.getStateValue("group_7"))
        assertEquals(5, games2.getStateValue("clears"))
        assertEquals(1, games2.getStateValue("login_sync"))
        // The bean log, newest first: -30, +50, the 200 starting beans, each with the balance after it.
        assertEquals(listOf(-30 to 220, 50 to 250, 200 to 200),
            games2.localStore.loadAllTransactions().map { it.value to it.change })

        // The cloud counter kept its increments (+50 - 30); the login sync after the restart merges
        // the larger local values into it.
        val synced = CountDownLatch(1)
        games2.syncFromServer("user-1") { synced.countDown() }
        AppProcess.await(synced)
        val states = AppProcess.restart().gameStateRepositoryProvider.get() as GameStateRepository
        val cloud = CountDownLatch(1)
        var cloudBeans: Any? = null
        states.database.child("users").child("user-1").child("states").child("beans").get()
            .addOnSuccessListener { cloudBeans = it.value; cloud.countDown() }
        AppProcess.await(cloud)
        assertEquals(220L, cloudBeans)
        assertEquals(220, states.getStateValue("beans"))
    }

    /** Job 3: a new database starts the seed worker once; it leaves the starting beans and items, and a restart does not seed again. */
    @Test
    fun seedRunsOnceAndLeavesTheStartingBeansAndItems() {
        val games = AppProcess.start().gameStateRepositoryProvider.get() as GameStateRepository
        // The first use of the new database creates it, which enqueues the seed worker.
        games.getStateValue("beans")

        val runs = AppProcess.awaitSeed()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), runs.map { it.state })
        assertEquals(200, games.getStateValue("beans"))
        assertEquals(listOf(2, 1, 1, 1, 1),
            listOf("clears", "imports", "locks", "paintings", "bombs").map { games.getStateValue(it) })
        assertEquals(listOf(Triple(200, 200, 10)),
            games.localStore.loadAllTransactions().map { Triple(it.value, it.change, it.mode) })

        runBlocking { games.spendBeans(50, 3) }
        val games2 = AppProcess.restart().gameStateRepositoryProvider.get() as GameStateRepository
        assertEquals(150, games2.getStateValue("beans"))
        assertEquals(1, AppProcess.awaitSeed().size)
        assertEquals(2, games2.localStore.loadAllTransactions().size)
    }
}
