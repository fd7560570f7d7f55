// Old-generation store (written for the old screens): the "cross_stitch" database with the tables of dao/DaoMaster.
package com.dradenex.ixvetix.i;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradenex.ixvetix.KnittingApp;
import com.dradenex.ixvetix.dao.DaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;

public class OldDatabase extends SQLiteOpenHelper {

    /**
     * Created on the first get() call from KnittingApp.instance and reused by every later call.
     */
    private static OldDatabase instance;

    private OldDatabase(Context context) {
        super(context, "cross_stitch", null, DaoMaster.SCHEMA_VERSION);
    }

    public static synchronized SQLiteDatabase get() {
        if (instance == null) {
            instance = new OldDatabase(KnittingApp.instance);
        }
        // SQLiteOpenHelper opens the file on the first call and creates or upgrades the tables at
        // that point; later calls reuse the open database.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(new StandardDatabase(db), true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The second argument of createAllTables is true, so tables that already exist are kept.
        // An upgrade therefore only adds missing tables and leaves existing columns and rows as
        // they are.
        onCreate(db);
    }
}
