package app.db.migration;

import android.database.Cursor;

import app.board.dao.InviteDao;
import app.board.dao.WorkUpdateAdapter;
import app.db.shared.ActionNoOp;
import app.db.shared.PainterResources;
import app.db.shared.Preconditions;
import app.db.shared.RoomDatabaseBase;
import app.db.shared.SqliteStatement;
import app.ui.PictureStatement;
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;
import com.dradenex.ixvetix.model.Work;

/**
 * Data access for works. Fields are typed Object and cast at each use, so each cast must match the
 * type assigned in the constructor.
 */
public final class WorkDao {

    public Object database;
    public Object workInsertionAdapter;
    public Object workUpdateAdapter;
    public Object pictureStatementA;
    public Object pictureStatementB;
    public Object pictureStatementC;
    public Object workNetworkSrcStatement;
    public Object picturePathStatement;
    public Object userPictureImportedStatement;

    /**
     * Builds the adapters and statements once against one database. Later methods acquire and
     * release the stored statements per call.
     */
    public WorkDao(KnittingDatabase_Impl database) {
        this.database = database;
        this.workInsertionAdapter = new InviteDao(database, 11);
        this.workUpdateAdapter = new WorkUpdateAdapter(database, 5);
        this.pictureStatementA = new PictureStatement(database, 26);
        this.pictureStatementB = new PictureStatement(database, 27);
        this.pictureStatementC = new PictureStatement(database, 28);
        new PictureStatement(database, 29);
        this.workNetworkSrcStatement = new WorkSqlStatement(database, 0);
        new WorkSqlStatement(database, 1);
        this.picturePathStatement = new WorkSqlStatement(database, 2);
        this.userPictureImportedStatement = new PictureStatement(database, 25);
    }

    /**
     * Returns the work whose wid matches, or null when none exists. Must not run on the main
     * thread.
     */
    public Work getWork(int workId) {
        String str = "SELECT * FROM work WHERE wid = ?";
        // One argument slot for the single placeholder. bindLong widens the int id, so 42 is bound
        // as 42L.
        ActionNoOp statement = ActionNoOp.create(1, str);
        statement.bindLong(1, workId);
        RoomDatabaseBase database = (KnittingDatabase_Impl) this.database;
        // Checked before the query, so a main-thread call fails before any cursor opens.
        database.assertNotMainThread();
        Cursor cursor = PainterResources.query(database, statement);
        try {
            int columnIndex =
                    Preconditions.getColumnIndex(cursor, "wid");
            int columnIndex2 =
                    Preconditions.getColumnIndex(cursor, "picPath");
            int columnIndex3 =
                    Preconditions.getColumnIndex(cursor, "knittingPath");
            int columnIndex4 =
                    Preconditions.getColumnIndex(cursor, "data");
            int columnIndex5 =
                    Preconditions.getColumnIndex(cursor, "errorData");
            int columnIndex6 =
                    Preconditions.getColumnIndex(cursor, "lockData");
            int columnIndex7 =
                    Preconditions.getColumnIndex(cursor, "paintData");
            int columnIndex8 =
                    Preconditions.getColumnIndex(cursor, "finished");
            int columnIndex9 =
                    Preconditions.getColumnIndex(cursor, "createTime");
            int columnIndex10 =
                    Preconditions.getColumnIndex(cursor, "modifyTime");
            int columnIndex11 =
                    Preconditions.getColumnIndex(cursor, "width");
            int columnIndex12 =
                    Preconditions.getColumnIndex(cursor, "height");
            int columnIndex13 =
                    Preconditions.getColumnIndex(cursor, "colorCount");
            int columnIndex14 =
                    Preconditions.getColumnIndex(cursor, "pattern");
            int columnIndex15 =
                    Preconditions.getColumnIndex(cursor, "shared");
            int columnIndex16 =
                    Preconditions.getColumnIndex(cursor, "networkSrcPic");
            int columnIndex17 =
                    Preconditions.getColumnIndex(cursor, "sharedVideo");
            int columnIndex18 =
                    Preconditions.getColumnIndex(cursor, "autoPan");
            int columnIndex19 =
                    Preconditions.getColumnIndex(cursor, "initLuckyPoints");
            int columnIndex20 =
                    Preconditions.getColumnIndex(cursor, "drawLuckyPoints");
            int columnIndex21 =
                    Preconditions.getColumnIndex(cursor, "collectCards");
            int columnIndex22 =
                    Preconditions.getColumnIndex(cursor, "paintings");
            int columnIndex23 =
                    Preconditions.getColumnIndex(cursor, "bombs");
            int columnIndex24 =
                    Preconditions.getColumnIndex(cursor, "mode");
            Work workX = null;
            // Only the first row is mapped; any further rows are ignored.
            if (cursor.moveToFirst()) {
                Integer wid;
                if (cursor.isNull(columnIndex)) {
                    wid = null;
                } else {
                    Integer widValue = cursor.getInt(columnIndex);
                    wid = widValue;
                }
                String picPath = cursor.getString(columnIndex2);
                String knittingPath = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                String data = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
                String errorData = cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5);
                String lockData = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String paintData = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                boolean finished = cursor.getInt(columnIndex8) != 0 ? true : false;
                long createTime = cursor.getLong(columnIndex9);
                long modifyTime = cursor.getLong(columnIndex10);
                int width = cursor.getInt(columnIndex11);
                int height = cursor.getInt(columnIndex12);
                int colorCount = cursor.getInt(columnIndex13);
                int pattern = cursor.getInt(columnIndex14);
                boolean shared = cursor.getInt(columnIndex15) != 0 ? true : false;
                String networkSrcPic = null;
                if (!cursor.isNull(columnIndex16)) {
                    networkSrcPic = cursor.getString(columnIndex16);
                }
                boolean sharedVideo = cursor.getInt(columnIndex17) != 0 ? true : false;
                int autoPan = cursor.getInt(columnIndex18);
                int initLuckyPoints = cursor.getInt(columnIndex19);
                int drawLuckyPoints = cursor.getInt(columnIndex20);
                int collectCards = cursor.getInt(columnIndex21);
                int paintings = cursor.getInt(columnIndex22);
                int bombs = cursor.getInt(columnIndex23);
                int mode = cursor.getInt(columnIndex24);
                Work work;
                work = new Work(wid, picPath, knittingPath, data, errorData, lockData, paintData, finished, createTime, modifyTime, width, height, colorCount, pattern, shared, networkSrcPic, sharedVideo, autoPan, initLuckyPoints, drawLuckyPoints, collectCards, paintings, bombs, mode);
                workX = work;
            }
            return workX;
        } finally {
            // The cursor is closed before the statement is released, and both happen even if
            // mapping throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Inserts inside a transaction. Must not run on the main thread.
     */
    public void insertWork(Work work) {
        RoomDatabaseBase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((InviteDao)this.workInsertionAdapter).insert(work);
            // Reached only when insert returns normally. If it throws, the transaction ends
            // without being marked successful.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void updateNetworkSrcPic(String networkSrcPic, String createTime) {
        RoomDatabaseBase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        WorkSqlStatement workSqlStatement = (WorkSqlStatement) this.picturePathStatement;
        // Acquired before binding and handed back in the outer finally, so the statement returns
        // even when the update or transaction throws.
        SqliteStatement statement = workSqlStatement.acquire();
        // A null value is bound as SQL NULL; the second parameter is always bound as text.
        if (networkSrcPic == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, networkSrcPic);
        }
        statement.bindString(2, createTime);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            workSqlStatement.release(statement);
        }
    }

    /**
     * Same shape as the update above: nullable first parameter, text second, one acquired
     * statement per call.
     */
    public void updateUserPictureImported(String imported, String src) {
        RoomDatabaseBase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        PictureStatement pictureStatement = (PictureStatement) this.userPictureImportedStatement;
        SqliteStatement statement = pictureStatement.acquire();
        // A null imported value is bound as SQL NULL.
        if (imported == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, imported);
        }
        statement.bindString(2, src);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            pictureStatement.release(statement);
        }
    }

    /**
     * Updates through the update adapter inside a transaction. setTransactionSuccessful is skipped
     * if the update throws.
     */
    public void updateWork(Work workX) {
        RoomDatabaseBase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((WorkUpdateAdapter)this.workUpdateAdapter).update(workX);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Leaves every field null, so methods on such an instance dereference a null database.
     */
    public WorkDao() {}
}
