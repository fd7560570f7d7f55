/*
 * Creates the SQLite schema for three tables, t_work, t_cross_stitch and t_group, through the
 * platform's SQLiteOpenHelper. The helper calls onCreate once, when the database file is first
 * opened and has no stored version. onUpgrade receives every version increase, but its body is
 * empty, so an existing file keeps the tables it already has.
 */
package app.db.seed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Passes every argument straight to SQLiteOpenHelper; a null name gives an in-memory database, and
 * a version below 1 is rejected by the platform.
 */
class DatabaseHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Runs three CREATE TABLE IF NOT EXISTS statements in order, so a table that is already
     * present is skipped instead of raising an error. The NOT NULL integer columns have no
     * defaults, so every insert must supply them.
     */
    override fun onCreate(db: SQLiteDatabase) {

        // t_work
        db.execSQL("CREATE TABLE IF NOT EXISTS \"t_work\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"pixels_bitmap\" TEXT NOT NULL ," +
                "\"fill_bitmap\" TEXT," +
                "\"position_data\" TEXT," +
                "\"SRC_BITMAP\" TEXT," +
                "\"FINISHED\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"MILLISECONDS\" INTEGER NOT NULL ," +
                "\"PRICE\" INTEGER NOT NULL ," +
                "\"ENABLE\" INTEGER NOT NULL ," +
                "\"POS\" INTEGER NOT NULL ," +
                "\"COPYRIGHT\" INTEGER NOT NULL ," +
                "\"RATE\" INTEGER NOT NULL ," +
                "\"UNIQUEID\" INTEGER NOT NULL ," +
                "\"WIDTH\" INTEGER NOT NULL ," +
                "\"HEIGHT\" INTEGER NOT NULL ," +
                "\"COLORS\" INTEGER NOT NULL ," +
                "\"FIREBASE_VERSION\" INTEGER," +
                "\"CROSS_STITCH_ID\" INTEGER," +
                "\"SHARED\" INTEGER," +
                "\"FILE_BASE_DATA\" TEXT," +
                "\"remove_ad\" INTEGER" +
                ");")

        // t_cross_stitch
        db.execSQL("CREATE TABLE IF NOT EXISTS \"t_cross_stitch\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ROWS\" INTEGER NOT NULL ," +
                "\"COLUMNS\" INTEGER NOT NULL ," +
                "\"COLOR_NUM\" INTEGER NOT NULL ," +
                "\"PIECES\" BLOB," +
                "\"FILLS\" BLOB," +
                "\"ERRORS\" BLOB," +
                "\"error_pieces\" BLOB," +
                "\"STATE\" INTEGER NOT NULL ," +
                "\"offset_x\" INTEGER NOT NULL ," +
                "\"offset_y\" INTEGER NOT NULL ," +
                "\"remain_num\" INTEGER NOT NULL ," +
                "\"error_num\" INTEGER NOT NULL ," +
                "\"char_pos\" INTEGER NOT NULL ," +
                "\"PROTECTES\" BLOB," +
                "\"CHARS\" BLOB," +
                "\"COLORS\" BLOB," +
                "\"color_remains\" BLOB," +
                "\"scale_ctrl_panel\" INTEGER NOT NULL ," +
                "\"ORDER\" BLOB" +
                ");")

        // t_group
        db.execSQL("CREATE TABLE IF NOT EXISTS \"t_group\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT," +
                "\"COVER\" TEXT," +
                "\"PRICE\" INTEGER NOT NULL ," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"ENABLE\" INTEGER NOT NULL ," +
                "\"UNIQUEID\" INTEGER," +
                "\"FIREBASE_VERSION\" INTEGER," +
                "\"DATE\" INTEGER" +
                ");")

    }

    /**
     * When the version rises, SQLiteOpenHelper still stores the new version after this empty call,
     * so the same step is not offered again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
