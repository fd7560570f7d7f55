package com.dradenex.ixvetix.dao

import app.board.dao.BoardDao
import app.board.dao.ProgressDao
import app.db.migration.ActionModeCallbackWrapper
import app.db.migration.AppAccess
import app.db.migration.AppContext
import app.db.migration.DatabaseAutoMigration
import app.db.migration.DatabaseHolder
import app.db.migration.DelegateHolder
import app.db.migration.MultiHelper
import app.db.migration.WorkDao
import app.db.shared.CustomPalette
import app.db.shared.DatabaseConfig
import app.drawable.TileDrawable
import app.serialization.OpenHelperCallback
import app.storage2.StorageConfig
import app.storage2.StorageOpenHelper

@Suppress("UNCHECKED_CAST")
class KnittingDatabase_Impl : KnittingDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so each DAO is built once, on first access, and
     * concurrent first calls get the same instance.
     */
    private val _workDao: Lazy<WorkDao> = lazy {
        WorkDao(this)
    }

    private val _categoryDao: Lazy<DelegateHolder> = lazy {
        DelegateHolder(this)
    }

    private val _groupDao: Lazy<AppContext> = lazy {
        AppContext(this)
    }

    private val _pictureDao: Lazy<MultiHelper> = lazy {
        MultiHelper(this)
    }

    private val _gameStateDao: Lazy<DatabaseHolder> = lazy {
        DatabaseHolder(this)
    }

    private val _transactionDao: Lazy<ActionModeCallbackWrapper> = lazy {
        ActionModeCallbackWrapper(this)
    }

    private val _pixelArtworkDao: Lazy<BoardDao> = lazy {
        BoardDao(this)
    }

    private val _savedGameDao: Lazy<ProgressDao> = lazy {
        ProgressDao(this)
    }

    override fun createOpenHelper(config: DatabaseConfig): StorageOpenHelper {
        // The two hex strings are passed to OpenHelperCallback as they stand, together with the
        // config and a TileDrawable built on this database.
        val callback = OpenHelperCallback(config, TileDrawable(this), "1ff480f482edd458c7a363cd99afc621", "c0a2336fe892c612e4af5ac728c8d8db")
        val configuration = StorageConfig(config.context, config.name, callback, false, false)
        return config.openHelperFactory.create(configuration)
    }

    /**
     * Both maps start empty with zero capacity. Only the table names listed after them are handed
     * to the tracker.
     */
    override fun createInvalidationTracker(): CustomPalette = CustomPalette(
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
    override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<DatabaseAutoMigration> = arrayListOf(
        DatabaseAutoMigration(12, 13, 0),
        DatabaseAutoMigration(13, 14, 1),
        DatabaseAutoMigration(14, 15, 2),
        DatabaseAutoMigration(15, 16, 3),
        DatabaseAutoMigration(16, 17, 4),
        DatabaseAutoMigration(17, 18, 5),
        DatabaseAutoMigration(18, 19, 6),
        DatabaseAutoMigration(19, 20, 7),
        DatabaseAutoMigration(20, 21, 8),
        DatabaseAutoMigration(21, 22, 9),
    )

    /**
     * No auto-migration spec classes are required, so the specs map passed to getAutoMigrations is
     * never read.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<*>> = HashSet()

    /**
     * Every listed class maps to an empty list, so none of them requires a type converter.
     * AppAccess is listed although no getter below returns it.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = hashMapOf<Class<*>, List<Class<*>>>(
        WorkDao::class.java to emptyList(),
        DelegateHolder::class.java to emptyList(),
        AppAccess::class.java to emptyList(),
        AppContext::class.java to emptyList(),
        MultiHelper::class.java to emptyList(),
        DatabaseHolder::class.java to emptyList(),
        ActionModeCallbackWrapper::class.java to emptyList(),
        BoardDao::class.java to emptyList(),
        ProgressDao::class.java to emptyList(),
    )

    public override fun getWorkDao(): WorkDao = _workDao.value

    public override fun getCategoryDao(): DelegateHolder = _categoryDao.value

    public override fun getGroupDao(): AppContext = _groupDao.value

    public override fun getPictureDao(): MultiHelper = _pictureDao.value

    public override fun getGameStateDao(): DatabaseHolder = _gameStateDao.value

    public override fun getTransactionDao(): ActionModeCallbackWrapper = _transactionDao.value

    /**
     * Returns the BoardDao held in _pixelArtworkDao.
     */
    public override fun getShareDao(): BoardDao = _pixelArtworkDao.value

    public override fun getSavedGameDao(): ProgressDao = _savedGameDao.value
}
