package com.dradenex.ixvetix

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.catalog.GameStateRepository
import app.catalog.KnittingRepository
import app.catalog.WorkRepository
import app.db.seed.DatabaseHelper
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.ixvetix.workers.SeedDatabaseWorker
import com.google.firebase.database.FirebaseDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPrefs
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's process as these tests see it: the Hilt graph the Application builds, a restart (the
 * database, the cloud-data stand-in and the graph dropped and built again from their files) and
 * the seed worker that a new database starts.
 */
private object AppProcess {
    val app: KnittingApp get() = RuntimeEnvironment.getApplication() as KnittingApp

    fun graph(): SingletonComponentImpl = app.generatedComponent() as SingletonComponentImpl

    /** Kills and restarts the app: everything in memory goes, the files (and WorkManager's records) stay. */
    fun restart(): SingletonComponentImpl {
        closeDatabase()
        dropCloudData()
        return SingletonComponentImpl(ApplicationContextModule(app), null, null)
    }

    fun closeDatabase() {
        KnittingDatabase.INSTANCE?.close()
        KnittingDatabase.INSTANCE = null
    }

    /** The Realtime Database stand-in keeps one instance per process, loaded from its file. */
    fun dropCloudData() {
        FirebaseDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun seedRuns(): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosByTag(SeedDatabaseWorker::class.java.name).get()

    /** The seed worker's runs, once all have ended (the worker itself runs on Dispatchers.IO). */
    fun awaitSeed(): List<WorkInfo> {
        repeat(400) {
            val infos = seedRuns()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return infos
            Thread.sleep(25)
        }
        error("the seed worker did not finish: " + seedRuns())
    }

    /** Waits for a callback the code runs on another thread or on the main looper. */
    fun await(latch: CountDownLatch) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (latch.await(50, TimeUnit.MILLISECONDS)) return
        }
        error("no callback")
    }
}

/** The app's stored data (Room, preferences, the cloud-data stand-in, the seed step). */
@RunWith(RobolectricTestRunner::class)
class StoredDataTest {
    private var workManagerBefore: WorkManagerImpl? = null

    @Before
    fun setUp() {
        KnittingApp.userId = null
        AppProcess.closeDatabase()
        AppProcess.dropCloudData()
        // Robolectric does not run the androidx.startup provider; a test WorkManager (in-memory records,
        // synchronous executors) starts the seed worker as soon as the new database enqueues it.
        workManagerBefore = startTestWorkManager()
    }

    @After
    fun tearDown() {
        KnittingApp.userId = null
        AppProcess.closeDatabase()
        AppProcess.dropCloudData()
        stopTestWorkManager(workManagerBefore)
    }

    /** The game's view model as ViewModelFactoryProvider (case 6) builds it from the app's graph. */
    private fun game(graph: SingletonComponentImpl) = KnittingViewModel(
        graph.gameStateRepositoryProvider.get() as GameStateRepository,
        graph.workRepositoryProvider.get() as WorkRepository
    ).apply { picPath = "/data/pictures/cat.png"; width = 4; height = 2; colorCount = 5 }

    /** Job 1: a work saved by the game's save call (saveGameState) is read back after the database is reopened. */
    @Test
    fun savedWorkIsReadBackAfterReopening() {
        val board = booleanArrayOf(true, false, true, true, false, false, true, false)
        val locks = BooleanArray(8) { it == 3 }
        runBlocking { game(AppProcess.graph()).saveGameState(board, ByteArray(8), locks, BooleanArray(8)) }
        // The new database's seed step runs on its own thread; the restart comes after it, as on a device it would.
        AppProcess.awaitSeed()

        // After a restart (Room reopens knitting.db at version 22) the game finds the work by its picture
        val game = game(AppProcess.restart())
        val stored = game.repository.findLatestByPicPath("/data/pictures/cat.png")!!
        assertEquals(listOf(4, 2, 5), listOf(stored.width, stored.height, stored.colorCount))
        assertArrayEquals(board, stored.booleanArrayData)
        assertArrayEquals(locks, stored.booleanArrayLockData!!.copyOf(8))

        // and saving again goes on with the same work instead of adding one.
        board.fill(true)
        runBlocking { game.saveGameState(board, ByteArray(8), locks, BooleanArray(8)) }
        assertEquals(1, game.repository.countByPicPath("/data/pictures/cat.png"))
        assertEquals(stored.wid, game.workId)
        assertArrayEquals(board, game.repository.findLatestByPicPath("/data/pictures/cat.png")!!.booleanArrayData)
    }

    /** Job 2: beans and counters written through the repositories are there after a restart, locally and in the cloud. */
    @Test
    fun beansAndCountersSurviveARestart() {
        val graph = AppProcess.graph()
        val games = graph.gameStateRepositoryProvider.get() as GameStateRepository
        games.getStateValue("beans")
        AppProcess.awaitSeed()
        KnittingApp.userId = "user-1"

        runBlocking {
            games.addBeans(50, 8)
            games.spendBeans(30, 3)
        }
        games.unlockGroup(7)
        games.saveValue("clears", 5)
        games.saveValue("login_sync", 1)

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
        val games = AppProcess.graph().gameStateRepositoryProvider.get() as GameStateRepository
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

    /**
     * Data of older versions: the pre-Room version's preferences and SQLite tables are moved by the
     * seed once (enabled albums, counters, works with their stitches and locks), and a Room file of
     * schema 12 is migrated to 22 with its rows kept.
     */
    @Test
    fun olderVersionsDataIsMovedOnce() {
        val app = AppProcess.app
        // What the old version left: its bean count under its own cipher (whose key this source lacks,
        // so the count cannot be read and the starting 200 apply), counters, and its database.
        AppPrefs.preferences(app).edit().putString("video_coins", "old").putInt("clear_num", 4)
            .putInt("import_num", 3).commit()
        DatabaseHelper(app, "cross_stitch", null, 9).writableDatabase.use { old ->
            old.execSQL("INSERT INTO t_group (NAME, PRICE, SIZE, ENABLE, UNIQUEID) VALUES ('a', 0, 9, 1, 7), ('b', 90, 9, 0, 8)")
            old.execSQL("INSERT INTO t_work (pixels_bitmap, SRC_BITMAP, FINISHED, TIME, MILLISECONDS, PRICE, ENABLE, POS, " +
                "COPYRIGHT, RATE, UNIQUEID, WIDTH, HEIGHT, COLORS, CROSS_STITCH_ID, SHARED) VALUES " +
                "('/old/px.png', '/old/dog.png', 0, 1000, 0, 0, 1, 0, 0, 0, 1, 4, 2, 3, 5, 1)")
            old.execSQL("INSERT INTO t_cross_stitch (_id, ROWS, COLUMNS, COLOR_NUM, FILLS, ERRORS, PROTECTES, STATE, offset_x, " +
                "offset_y, remain_num, error_num, char_pos, scale_ctrl_panel) VALUES (5, 2, 4, 3, ?, ?, ?, 0, 0, 0, 0, 0, 0, 0)",
                arrayOf(byteArrayOf(0b1101), byteArrayOf(0), byteArrayOf(0b10)))
        }

        val games = AppProcess.graph().gameStateRepositoryProvider.get() as GameStateRepository
        games.getStateValue("beans")
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), AppProcess.awaitSeed().map { it.state })
        assertTrue(AppPrefs.getBoolean("upgrade_data", false))
        assertEquals(listOf(4, 3, 1, null, 200),
            listOf("clears", "imports", "group_7", "group_8", "beans").map { games.getStateValue(it) })
        val dog = KnittingDatabase.getInstance(app).workDao().findLatestByPicPath("/old/dog.png")
        assertArrayEquals(booleanArrayOf(true, false, true, true, false, false, false, false), dog.booleanArrayData)
        assertEquals(listOf(false, true, false), dog.booleanArrayLockData!!.take(3))
        assertEquals(listOf(1000L, true), listOf(dog.createTime, dog.shared))

        // A later seed run (a new knitting.db) does not move the old data a second time.
        games.saveValue("clears", 1)
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(SeedDatabaseWorker::class.java).build())
        assertEquals(2, AppProcess.awaitSeed().size)
        assertEquals(1, games.getStateValue("clears"))

        // A Room file of schema 12 (before the Work columns of 13-21 and the tables of 18, 19 and 22)
        AppProcess.closeDatabase()
        app.deleteDatabase("knitting.db")
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("knitting.db"), null).use { v12 ->
            v12.execSQL("CREATE TABLE `Work` (`wid` INTEGER PRIMARY KEY AUTOINCREMENT, `picPath` TEXT NOT NULL, `knittingPath` TEXT, " +
                "`data` TEXT, `errorData` TEXT, `lockData` TEXT, `finished` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, " +
                "`modifyTime` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `colorCount` INTEGER NOT NULL, " +
                "`pattern` INTEGER NOT NULL, `shared` INTEGER NOT NULL, `networkSrcPic` TEXT)")
            v12.execSQL("CREATE TABLE `Category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameZhCn` TEXT, `nameZhTw` TEXT, `cover` TEXT NOT NULL, `orderNo` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            v12.execSQL("CREATE TABLE `t_group` (`id` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `cover` TEXT, `enable` INTEGER NOT NULL, `price` INTEGER NOT NULL, `size` INTEGER NOT NULL, `newGroup` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameZhCn` TEXT, `nameZhTw` TEXT, `orderNo` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            v12.execSQL("CREATE TABLE `Picture` (`id` INTEGER NOT NULL, `src` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `gid` INTEGER NOT NULL, `orderNo` INTEGER NOT NULL, `workPath` TEXT, PRIMARY KEY(`id`))")
            v12.execSQL("CREATE TABLE `UserPicture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `src` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `imported` INTEGER NOT NULL, `workPath` TEXT)")
            v12.execSQL("CREATE TABLE `GameState` (`key` TEXT NOT NULL, `value` INTEGER, PRIMARY KEY(`key`))")
            v12.execSQL("CREATE TABLE `InviteLink` (`uid` TEXT NOT NULL, `inviteLink` TEXT NOT NULL, `inviteLinkFlowExpireTime` INTEGER NOT NULL, `displayName` TEXT, PRIMARY KEY(`uid`))")
            v12.execSQL("INSERT INTO `Work` (picPath, finished, createTime, modifyTime, width, height, colorCount, pattern, shared) " +
                "VALUES ('/v12/fox.png', 1, 7, 8, 6, 4, 2, 0, 0)")
            v12.execSQL("INSERT INTO `GameState` VALUES ('beans', 75)")
            v12.version = 12
        }
        val db = KnittingDatabase.getInstance(app)
        val fox = db.workDao().findLatestByPicPath("/v12/fox.png")
        assertEquals(listOf(6, 4, 2, 0, 0), listOf(fox.width, fox.height, fox.colorCount, fox.mode, fox.bombs))
        assertTrue(fox.finished)
        assertEquals(75, db.gameStateDao().findGameState("beans")!!.value)
        assertEquals(emptyList<Any>(), db.gameStateDao().loadAllTransactions())
    }
}
