// Old-generation (greenDAO-era) schema of the "cross_stitch" database (written for db/HMROpenHelper and i/OldDatabase): its tables and open helper.
package com.dradenex.ixvetix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DaoMaster {

    /**
     * This version goes to the open helper; a database stored at a lower version makes the helper
     * upgrade it.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates the old tables; ifNotExists keeps existing ones. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With true, each statement gets "IF NOT EXISTS ", so existing tables and their rows are
        // kept; with false, creating over an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // t_work and t_group have the columns app/db/seed/DatabaseHelper (the migration's reader) knows.
        db.execSQL("CREATE TABLE " + constraint + "\"t_work\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"pixels_bitmap\" TEXT NOT NULL ,\"fill_bitmap\" TEXT,\"position_data\" TEXT,\"SRC_BITMAP\" TEXT,"
                + "\"FINISHED\" INTEGER NOT NULL ,\"TIME\" INTEGER NOT NULL ,\"MILLISECONDS\" INTEGER NOT NULL ,"
                + "\"PRICE\" INTEGER NOT NULL ,\"ENABLE\" INTEGER NOT NULL ,\"POS\" INTEGER NOT NULL ,"
                + "\"COPYRIGHT\" INTEGER NOT NULL ,\"RATE\" INTEGER NOT NULL ,\"UNIQUEID\" INTEGER NOT NULL ,"
                + "\"WIDTH\" INTEGER NOT NULL ,\"HEIGHT\" INTEGER NOT NULL ,\"COLORS\" INTEGER NOT NULL ,"
                + "\"FIREBASE_VERSION\" INTEGER,\"CROSS_STITCH_ID\" INTEGER,\"SHARED\" INTEGER,"
                + "\"FILE_BASE_DATA\" TEXT,\"remove_ad\" INTEGER);");
        db.execSQL("CREATE TABLE " + constraint + "\"t_group\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"NAME\" TEXT,\"COVER\" TEXT,\"PRICE\" INTEGER NOT NULL ,\"SIZE\" INTEGER NOT NULL ,"
                + "\"ENABLE\" INTEGER NOT NULL ,\"UNIQUEID\" INTEGER,\"FIREBASE_VERSION\" INTEGER,\"DATE\" INTEGER);");
        // t_category uses plain lowercase column names, unlike the quoted upper-case columns of
        // t_work and t_group.
        db.execSQL("CREATE TABLE " + constraint + "t_category (_id INTEGER PRIMARY KEY AUTOINCREMENT, uniqueid INTEGER,"
                + " name TEXT, cover TEXT)");
        // t_group_work links groups to works by gid and wid, one row per pair.
        db.execSQL("CREATE TABLE " + constraint + "t_group_work (_id INTEGER PRIMARY KEY AUTOINCREMENT, gid INTEGER,"
                + " wid INTEGER)");
        // t_category_group links categories to groups in the same way.
        db.execSQL("CREATE TABLE " + constraint + "t_category_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " category_id INTEGER, group_id INTEGER)");
    }

    /**
     * Left abstract so a subclass supplies the upgrade step for older schema versions.
     */
    public static abstract class DBOpenHelper extends DatabaseOpenHelper {

        public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A brand-new database has no tables, so the plain CREATE form is used.
            createAllTables(db, false);
        }
    }
}
