package app.drawable

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl

/**
 * The open-helper delegate of KnittingDatabase (schema version 22): creates, drops and checks the
 * eleven tables.
 */
class TileDrawable(val database: KnittingDatabase_Impl) : RoomOpenHelper.Delegate(22) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Work` (`wid` INTEGER PRIMARY KEY AUTOINCREMENT, `picPath` TEXT NOT NULL, `knittingPath` TEXT, `data` TEXT, `errorData` TEXT, `lockData` TEXT, `paintData` TEXT DEFAULT NULL, `finished` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `colorCount` INTEGER NOT NULL, `pattern` INTEGER NOT NULL, `shared` INTEGER NOT NULL, `networkSrcPic` TEXT, `sharedVideo` INTEGER NOT NULL DEFAULT false, `autoPan` INTEGER NOT NULL DEFAULT 0, `initLuckyPoints` INTEGER NOT NULL DEFAULT 0, `drawLuckyPoints` INTEGER NOT NULL DEFAULT 0, `collectCards` INTEGER NOT NULL DEFAULT 0, `paintings` INTEGER NOT NULL DEFAULT 0, `bombs` INTEGER NOT NULL DEFAULT 0, `mode` INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameZhCn` TEXT, `nameZhTw` TEXT, `cover` TEXT NOT NULL, `orderNo` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_group` (`id` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `cover` TEXT, `enable` INTEGER NOT NULL, `price` INTEGER NOT NULL, `size` INTEGER NOT NULL, `newGroup` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameZhCn` TEXT, `nameZhTw` TEXT, `orderNo` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Picture` (`id` INTEGER NOT NULL, `src` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `gid` INTEGER NOT NULL, `orderNo` INTEGER NOT NULL, `workPath` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserPicture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `src` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `imported` INTEGER NOT NULL, `workPath` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `GameState` (`key` TEXT NOT NULL, `value` INTEGER, PRIMARY KEY(`key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `InviteLink` (`uid` TEXT NOT NULL, `inviteLink` TEXT NOT NULL, `inviteLinkFlowExpireTime` INTEGER NOT NULL, `displayName` TEXT, PRIMARY KEY(`uid`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `beans` INTEGER NOT NULL, `balance` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PixelArtwork` (`id` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `purchase` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `board` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `initial_board` TEXT NOT NULL, `solved_board` TEXT NOT NULL, `difficulty` INTEGER NOT NULL, `type` INTEGER NOT NULL, `folder_id` INTEGER DEFAULT null, `killer_cages` TEXT DEFAULT null)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_game` (`board_uid` INTEGER NOT NULL, `current_board` TEXT NOT NULL, `notes` TEXT NOT NULL, `timer` INTEGER NOT NULL, `completed` INTEGER NOT NULL DEFAULT false, `give_up` INTEGER NOT NULL DEFAULT false, `mistakes` INTEGER NOT NULL DEFAULT 0, `can_continue` INTEGER NOT NULL, `last_played` INTEGER, `started_at` INTEGER, `finished_at` INTEGER, PRIMARY KEY(`board_uid`), FOREIGN KEY(`board_uid`) REFERENCES `board`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ff480f482edd458c7a363cd99afc621')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES.keys) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        database.onDestructiveMigration(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onDatabaseCreate(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpen(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /**
     * Each table must exist with at least the columns the DAOs read and write.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for ((table, columns) in TABLES) {
            val existing = TableInfo.read(db, table)
            val missing = columns.filter { it !in existing.columns.keys }
            if (missing.isNotEmpty()) {
                return RoomOpenHelper.ValidationResult(false, "$table(...).\n Expected columns: $columns\n Found:\n$existing")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        val TABLES: Map<String, List<String>> = linkedMapOf(
            "Work" to listOf("wid", "picPath", "knittingPath", "data", "errorData", "lockData", "paintData", "finished", "createTime", "modifyTime", "width", "height", "colorCount", "pattern", "shared", "networkSrcPic", "sharedVideo", "autoPan", "initLuckyPoints", "drawLuckyPoints", "collectCards", "paintings", "bombs", "mode"),
            "Category" to listOf("id", "name", "nameZhCn", "nameZhTw", "cover", "orderNo", "isNew"),
            "t_group" to listOf("id", "cid", "cover", "enable", "price", "size", "newGroup", "name", "nameZhCn", "nameZhTw", "orderNo", "isNew"),
            "Picture" to listOf("id", "src", "width", "height", "gid", "orderNo", "workPath"),
            "UserPicture" to listOf("id", "src", "width", "height", "createTime", "imported", "workPath"),
            "GameState" to listOf("key", "value"),
            "InviteLink" to listOf("uid", "inviteLink", "inviteLinkFlowExpireTime", "displayName"),
            "Transaction" to listOf("id", "beans", "balance", "type", "createTime"),
            "PixelArtwork" to listOf("id", "width", "height", "createTime", "modifyTime", "purchase"),
            "saved_game" to listOf("board_uid", "current_board", "notes", "timer", "completed", "give_up", "mistakes", "can_continue", "last_played", "started_at", "finished_at"),
            "board" to listOf("uid", "initial_board", "solved_board", "difficulty", "type", "folder_id", "killer_cages"),
        )
    }
}
