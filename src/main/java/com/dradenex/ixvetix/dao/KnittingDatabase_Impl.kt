/*
 * Sets up the Room database: it creates the SQLite open helper, names the tables that change
 * tracking watches, supplies the versioned migrations and builds each DAO once, on demand. The
 * hooks onDatabaseCreate, onDatabaseOpen and onDestructiveMigration pass lifecycle events on to
 * the registered callbacks. Every DAO receives this database object. clearAllTables empties the
 * same eleven tables the tracker observes.
 */
package com.dradenex.ixvetix.dao

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.board.dao.BoardDao
import app.board.dao.ProgressDao
import app.db.migration.CategoryDao
import app.db.migration.GameStateDao
import app.db.migration.InviteLinkDao
import app.db.migration.PictureDao
import app.db.migration.PixelArtworkDao
import app.db.migration.WorkDao
import app.db.migration.WorkMigration
import app.drawable.TileDrawable

@Suppress("UNCHECKED_CAST")
class KnittingDatabase_Impl : KnittingDatabase() {
    /**
     * Each DAO is built on the first call to its accessor and reused after that; Kotlin's default
     * lazy is synchronized, so threads racing on that first call share one instance.
     */
    private val _workDao: Lazy<WorkDao> = lazy {
        WorkDao(this)
    }

    private val _categoryDao: Lazy<CategoryDao> = lazy {
        CategoryDao(this)
    }

    private val _inviteDao: Lazy<InviteLinkDao> = lazy {
        InviteLinkDao(this)
    }

    private val _pictureDao: Lazy<PictureDao> = lazy {
        PictureDao(this)
    }

    private val _gameStateDao: Lazy<GameStateDao> = lazy {
        GameStateDao(this)
    }

    private val _pixelArtworkDao: Lazy<PixelArtworkDao> = lazy {
        PixelArtworkDao(this)
    }

    private val _boardDao: Lazy<BoardDao> = lazy {
        BoardDao(this)
    }

    private val _savedGameDao: Lazy<ProgressDao> = lazy {
        ProgressDao(this)
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // TileDrawable(this) is the open helper's delegate; the two fixed strings are compared
        // with those stored in the database file to detect a schema mismatch.
        val callback = RoomOpenHelper(config, TileDrawable(this), "1ff480f482edd458c7a363cd99afc621", "c0a2336fe892c612e4af5ac728c8d8db")
        val configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback, false, false)
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * The empty maps mean there are no shadow tables and no views, so observers can only watch
     * these eleven table names.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        HashMap<String, String>(0),
        HashMap<String, Set<String>>(0),
        "Work",
        "Category",
        "t_group",
        "Picture",
        "UserPicture",
        "GameState",
        "InviteLink",
        "Transaction",
        "PixelArtwork",
        "board",
        "saved_game"
    )

    // Each entry: start version, end version, index of the migration step to run
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = arrayListOf(
        WorkMigration(12, 13, 0),
        WorkMigration(13, 14, 1),
        WorkMigration(14, 15, 2),
        WorkMigration(15, 16, 3),
        WorkMigration(16, 17, 4),
        WorkMigration(17, 18, 5),
        WorkMigration(18, 19, 6),
        WorkMigration(19, 20, 7),
        WorkMigration(20, 21, 8),
        WorkMigration(21, 22, 9),
    )

    /**
     * This set is empty because no step needs a spec, which is why getAutoMigrations ignores its
     * argument; Room chains the steps, so a version 15 file runs indexes 3 through 9 to reach 22.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Every listed class maps to an empty list, so none of them requires a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = hashMapOf<Class<*>, List<Class<*>>>(
        WorkDao::class.java to emptyList(),
        CategoryDao::class.java to emptyList(),
        InviteLinkDao::class.java to emptyList(),
        PictureDao::class.java to emptyList(),
        GameStateDao::class.java to emptyList(),
        PixelArtworkDao::class.java to emptyList(),
        BoardDao::class.java to emptyList(),
        ProgressDao::class.java to emptyList(),
    )

    public override fun workDao(): WorkDao = _workDao.value

    public override fun categoryDao(): CategoryDao = _categoryDao.value

    public override fun inviteDao(): InviteLinkDao = _inviteDao.value

    public override fun pictureDao(): PictureDao = _pictureDao.value

    public override fun gameStateDao(): GameStateDao = _gameStateDao.value

    public override fun pageDao(): PixelArtworkDao = _pixelArtworkDao.value

    public override fun boardDao(): BoardDao = _boardDao.value

    public override fun savedGameDao(): ProgressDao = _savedGameDao.value

    /**
     * Open-helper hooks: the delegate (TileDrawable) lives outside this class, so it reaches the
     * protected RoomDatabase members through these.
     */
    fun onDatabaseCreate(db: SupportSQLiteDatabase) {
        // mCallbacks is null when no callbacks were registered, and then nothing runs.
        mCallbacks?.forEach { it.onCreate(db) }
    }

    fun onDatabaseOpen(db: SupportSQLiteDatabase) {
        // The database is stored before the tracker and callbacks run, so anything they trigger
        // sees the open database.
        mDatabase = db
        // SQLite leaves foreign key enforcement off for each new connection, so it is switched on
        // at every open.
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    /**
     * Deletes every row of every table in one transaction, then reclaims the space.
     */
    override fun clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Foreign key checks wait until commit, so the deletes below can run in any order.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            db.execSQL("DELETE FROM `Work`")
            db.execSQL("DELETE FROM `Category`")
            db.execSQL("DELETE FROM `t_group`")
            db.execSQL("DELETE FROM `Picture`")
            db.execSQL("DELETE FROM `UserPicture`")
            db.execSQL("DELETE FROM `GameState`")
            db.execSQL("DELETE FROM `InviteLink`")
            // Transaction needs backticks because it is an SQL keyword.
            db.execSQL("DELETE FROM `Transaction`")
            db.execSQL("DELETE FROM `PixelArtwork`")
            db.execSQL("DELETE FROM `saved_game`")
            db.execSQL("DELETE FROM `board`")
            // This is skipped if any delete throws, and endTransaction then rolls every delete
            // back.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // This runs even after a failure; the checkpoint copies the write-ahead log into the
            // main file, and the cursor is closed at once since only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM fails inside a transaction, so it is skipped when the caller holds an outer
            // one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }
}
