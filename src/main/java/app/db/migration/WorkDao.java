/*
 * Gives data access to the work table and to the picture and userpicture tables on top of the Room
 * database passed to the constructor. Some single-row reads map the cursor inline and release the
 * query at once. Others hand the bound query to a WorkQuery and run it at once on the caller's
 * thread. The LiveData reads pass a WorkQuery to Room's invalidation tracker, which reruns it when
 * the work table changes. Writes go through insertion and update adapters or through
 * WorkSqlStatement objects acquired per call, each inside a transaction that commits only if
 * setTransactionSuccessful is reached.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.board.dao.InviteDao;
import app.board.dao.WorkUpdateAdapter;
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;
import com.dradenex.ixvetix.model.Work;

import java.util.List;

public final class WorkDao {

    /**
     * Every field is declared Object and cast where used, so the constructor's wiring decides each
     * real type: the Room database, an InviteDao, a WorkUpdateAdapter and WorkSqlStatement
     * objects.
     */
    public Object database;
    public Object workInsertionAdapter;
    public Object workUpdateAdapter;
    /**
     * Holds the kind-7 WorkSqlStatement, DELETE FROM work WHERE wid = ?, which delete() acquires.
     */
    public Object pictureStatementA;
    public Object pictureStatementB;
    public Object pictureStatementC;
    /**
     * Holds the kind-0 statement, UPDATE work set networkSrcPic = ? WHERE createTime = ?.
     */
    public Object workNetworkSrcStatement;
    /**
     * Holds the kind-2 statement, UPDATE picture set workPath = ? WHERE src = ?, used by
     * updatePictureWorkPath.
     */
    public Object picturePathStatement;
    /**
     * Holds the kind-4 statement, UPDATE userpicture set imported = ? WHERE src = ?, used by
     * updateUserPictureImported.
     */
    public Object userPictureImportedStatement;

    /**
     * Builds each adapter and shared statement once against the one database passed in, so every
     * write here runs on that database's transactions.
     */
    public WorkDao(KnittingDatabase_Impl database) {
        this.database = database;
        this.workInsertionAdapter = new InviteDao(database, 11);
        this.workUpdateAdapter = new WorkUpdateAdapter(database, 5);
        this.pictureStatementA = new WorkSqlStatement(database, 7);
        this.workNetworkSrcStatement = new WorkSqlStatement(database, 0);
        new WorkSqlStatement(database, 1);
        this.picturePathStatement = new WorkSqlStatement(database, 2);
        this.userPictureImportedStatement = new WorkSqlStatement(database, 4);
    }

    /**
     * Looks up one work by wid and maps it inline instead of through WorkQuery, so its statement
     * is released right after use in finally. Returns null when no row has that wid.
     */
    public Work getWork(int workId) {
        String str = "SELECT * FROM work WHERE wid = ?";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(str, 1);
        statement.bindLong(1, workId);
        RoomDatabase database = (KnittingDatabase_Impl) this.database;
        // Throws if called on the main thread unless the database allows main-thread queries. The
        // same check comes before every other synchronous read and write here.
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            int columnIndex =
                    CursorUtil.getColumnIndexOrThrow(cursor, "wid");
            int columnIndex2 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "picPath");
            int columnIndex3 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "knittingPath");
            int columnIndex4 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int columnIndex5 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "errorData");
            int columnIndex6 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "lockData");
            int columnIndex7 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "paintData");
            int columnIndex8 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "finished");
            int columnIndex9 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int columnIndex10 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
            int columnIndex11 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int columnIndex12 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int columnIndex13 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "colorCount");
            int columnIndex14 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "pattern");
            int columnIndex15 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "shared");
            int columnIndex16 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "networkSrcPic");
            int columnIndex17 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "sharedVideo");
            int columnIndex18 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "autoPan");
            int columnIndex19 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "initLuckyPoints");
            int columnIndex20 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "drawLuckyPoints");
            int columnIndex21 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "collectCards");
            int columnIndex22 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "paintings");
            int columnIndex23 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "bombs");
            int columnIndex24 =
                    CursorUtil.getColumnIndexOrThrow(cursor, "mode");
            Work workX = null;
            // Only the first row is mapped; workX stays null when the cursor is empty.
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
                // Any non-zero stored value counts as true here and for shared and sharedVideo: a
                // stored 1 or 2 gives true, and only 0 gives false.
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
            // The cursor is closed before the statement is released. Both steps run on a found
            // row, on an empty result, and when a missing column throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * setTransactionSuccessful is reached only if insert returns, so a throw skips it and
     * endTransaction rolls the insert back.
     */
    public void insertWork(Work work) {
        RoomDatabase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((InviteDao)this.workInsertionAdapter).insert(work);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets picture.workPath on rows whose src equals src. A null workPath stores SQL NULL, while
     * src is bound with bindString and must be non-null. When no src matches, zero rows change and
     * no error is raised.
     */
    public void updatePictureWorkPath(String workPath, String src) {
        RoomDatabase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        WorkSqlStatement workSqlStatement = (WorkSqlStatement) this.picturePathStatement;
        SupportSQLiteStatement statement = workSqlStatement.acquire();
        if (workPath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workPath);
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
            // Releasing in the outer finally, after endTransaction, hands the shared statement
            // back for the next caller even when the update or the commit throws.
            workSqlStatement.release(statement);
        }
    }

    /**
     * Same flow as updatePictureWorkPath, but against userpicture.imported. imported may be null;
     * src is required.
     */
    public void updateUserPictureImported(String imported, String src) {
        RoomDatabase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        WorkSqlStatement pictureStatement = (WorkSqlStatement) this.userPictureImportedStatement;
        SupportSQLiteStatement statement = pictureStatement.acquire();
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
     * The adapter's handle runs inside a transaction that commits only if handle returns normally.
     */
    public void updateWork(Work workX) {
        RoomDatabase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((WorkUpdateAdapter)this.workUpdateAdapter).handle(workX);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes through the kind-7 statement. A wid that matches no row changes nothing and raises
     * nothing, because the count from executeUpdateDelete is not checked.
     */
    public void delete(int workId) {
        RoomDatabase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        WorkSqlStatement deleteStatement = (WorkSqlStatement) this.pictureStatementA;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, workId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
    }

    /**
     * Runs a WorkQuery now; kind 0 maps one row, other kinds a list.
     */
    private Object runQuery(String sql, String arg, int kind) {
        // The argument count follows arg: null acquires a query with zero arguments and binds
        // nothing. Otherwise one string is bound at position 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            statement.bindString(1, arg);
        }
        ((KnittingDatabase_Impl) this.database).assertNotMainThread();
        // WorkQuery releases the statement when it is finalized.
        return new WorkQuery(this, statement, kind).call();
    }

    /**
     * Kind 0 on this query gives the work with the largest modifyTime for picPath, or null when
     * none has it.
     */
    public Work findLatestByPicPath(String picPath) {
        return (Work) runQuery("SELECT * FROM work WHERE picPath = ? ORDER BY modifyTime DESC LIMIT 1", picPath, 0);
    }

    /**
     * With LIMIT 1 and no ORDER BY, SQLite picks which of several rows with an equal createTime
     * comes back.
     */
    public Work getWorkByCreateTime(long createTime) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM work WHERE createTime = ? LIMIT 1", 1);
        statement.bindLong(1, createTime);
        ((KnittingDatabase_Impl) this.database).assertNotMainThread();
        // WorkQuery releases the statement when it is finalized.
        return (Work) new WorkQuery(this, statement, 0).call();
    }

    @SuppressWarnings("unchecked")
    public List<Work> listRecentByPicPath(String picPath) {
        // Kind 1 gives every work with this picPath, newest modifyTime first, and an empty list
        // when none match.
        return (List<Work>) runQuery("SELECT * FROM work WHERE picPath = ? ORDER BY modifyTime DESC", picPath, 1);
    }

    /**
     * COUNT(*) yields one non-NULL row, so the result is the count: 0 when nothing matches. The
     * statement is released at once in finally.
     */
    public Integer countByPicPath(String picPath) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM work WHERE picPath = ?", 1);
        statement.bindString(1, picPath);
        RoomDatabase database = (KnittingDatabase_Impl) this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> LiveData<T> liveQuery(String sql, int kind) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // WorkQuery releases the statement when it is finalized.
        return ((KnittingDatabase_Impl) this.database).getInvalidationTracker()
                .createLiveData(new String[]{"work"}, false, new WorkQuery(this, statement, kind));
    }

    public LiveData<List<Work>> getAllLiveWorks() {
        return liveQuery("SELECT * FROM work ORDER BY modifyTime DESC", 1);
    }

    public LiveData<List<Work>> getAllUnfinishedLiveWorks() {
        // Kind 2 lists works whose finished is 0, newest first.
        return liveQuery("SELECT * FROM work WHERE finished = 0 ORDER BY modifyTime DESC", 2);
    }

    public LiveData<List<Work>> getFinishedWorks() {
        // Kind 3 falls through to WorkQuery's default list branch, listing works whose finished is
        // 1, newest first.
        return liveQuery("SELECT * FROM work WHERE finished = 1 ORDER BY modifyTime DESC", 3);
    }

    /**
     * Leaves every field null. database and the adapters must be assigned before any read or write
     * method, since each one casts and uses them.
     */
    public WorkDao() {}
}
