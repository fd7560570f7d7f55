/*
 * Maps rows of the work table to Work objects for queries built by WorkDao, either run directly
 * through call() or handed to Room's LiveData as its compute function. Kind 0 reads at most the
 * first row and gives a Work or null. Every other kind reads all rows into a list, and the
 * branches for 1, 2 and the default apply the same mapping. Each call() opens and closes its own
 * cursor but keeps the RoomSQLiteQuery, so a LiveData can rerun it, and finalize() releases that
 * query once the object is collected.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;
import com.dradenex.ixvetix.model.Work;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * WorkDao creates instances in runQuery, getWorkByCreateTime and liveQuery. Kind 0 serves
 * findLatestByPicPath and getWorkByCreateTime, kind 1 serves listRecentByPicPath and
 * getAllLiveWorks, kind 2 serves getAllUnfinishedLiveWorks, and kind 3, which lands in default,
 * serves getFinishedWorks.
 */
public final class WorkQuery implements Callable {
    // Selects the query run by call(): 0 reads a single work, anything else reads a list of works.
    public final int kind;

    /**
     * Only owner.database is read, cast to the Room database in each branch, so the owner must
     * have it set before call() runs.
     */
    public final WorkDao owner;
    /**
     * Holds the SQL and its bound arguments. Nothing here rebinds it, so every LiveData rerun sees
     * the arguments bound at creation.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the values as given; no database work happens until call().
     */
    public WorkQuery(WorkDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Each branch opens a fresh cursor through DBUtil.query, without copying and with no
        // cancellation signal. It looks up the 24 column indexes by name, maps the rows and closes
        // the cursor in finally. Repeated calls on one object therefore each get their own cursor.
        switch (kind) {
            case 0: {
                Cursor cursor = DBUtil.query((KnittingDatabase_Impl) owner.database, query, false, null);
                try {
                    // Looking indexes up by name makes the mapping independent of the column order
                    // SELECT * returns. If any of the 24 names is absent, getColumnIndexOrThrow
                    // throws before the first row is touched, even when no row matches.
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
                    // Only the first row is mapped. With ORDER BY modifyTime DESC LIMIT 1 from
                    // findLatestByPicPath, that row is the most recently modified match; any
                    // further rows a query returns are ignored.
                    if (cursor.moveToFirst()) {
                        Integer wid;
                        // wid is the only numeric column read into a nullable Integer, so a SQL
                        // NULL here becomes a null wid instead of a number.
                        if (cursor.isNull(columnIndex)) {
                            wid = null;
                        } else {
                            Integer widValue = cursor.getInt(columnIndex);
                            wid = widValue;
                        }
                        // picPath is read without an isNull check, unlike the five text columns
                        // after it and networkSrcPic, which each turn SQL NULL into null
                        // explicitly.
                        String path = cursor.getString(columnIndex2);
                        String knittingPath = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                        String data = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
                        String errorData = cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5);
                        String lockData = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                        String paintData = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                        // binary holds the finished column. Any non-zero stored integer counts as
                        // true, so 1, 2 or -1 give true and only 0 gives false; shared and shared1
                        // follow the same rule.
                        boolean binary = cursor.getInt(columnIndex8) != 0 ? true : false;
                        // completedAt receives createTime and modifiedAt receives modifyTime.
                        // These two are read with getLong, while width through mode go through
                        // getInt.
                        long completedAt = cursor.getLong(columnIndex9);
                        long modifiedAt = cursor.getLong(columnIndex10);
                        int width = cursor.getInt(columnIndex11);
                        int height = cursor.getInt(columnIndex12);
                        int color = cursor.getInt(columnIndex13);
                        int pattern = cursor.getInt(columnIndex14);
                        boolean shared = cursor.getInt(columnIndex15) != 0 ? true : false;
                        String networkSrcPic = cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16);
                        // shared1 holds the sharedVideo column and is passed in the sharedVideo
                        // position of Work.
                        boolean shared1 = cursor.getInt(columnIndex17) != 0;
                        int autoPan = cursor.getInt(columnIndex18);
                        int lucky1 = cursor.getInt(columnIndex19);
                        int lucky2 = cursor.getInt(columnIndex20);
                        int cards = cursor.getInt(columnIndex21);
                        int paintings = cursor.getInt(columnIndex22);
                        int bombs = cursor.getInt(columnIndex23);
                        int mode = cursor.getInt(columnIndex24);
                        // Work takes 24 arguments in the same order as the index lookups above.
                        // The local names here differ from the list branches, but each value lands
                        // in the same position.
                        Work work = new Work(wid, path, knittingPath, data, errorData, lockData, paintData, binary, completedAt, modifiedAt, width, height, color, pattern, shared, networkSrcPic, shared1, autoPan, lucky1, lucky2, cards, paintings, bombs, mode);
                        return work;
                    }
                    // Null means the cursor had no row, for example getWorkByCreateTime with a
                    // createTime no work has. finally still closes the cursor.
                    return null;
                } finally {
                    cursor.close();
                }
            }
            // Serves listRecentByPicPath, run once on the caller's thread, and getAllLiveWorks,
            // which Room reruns after each change to the work table. Both queries sort by
            // modifyTime descending, so the list is newest first.
            case 1: {
                Cursor cursor = DBUtil.query((KnittingDatabase_Impl) owner.database, query, false, null);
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
                    // The list is presized to the row count. The new cursor starts before the
                    // first row, so moveToNext visits each row once, and an empty result returns
                    // an empty list, never null.
                    List<Work> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer wid;
                        // As in kind 0, a NULL wid stays null per row instead of becoming a
                        // number.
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
                        boolean shared;
                        // shared is set with an if/else here, but it follows the same rule as the
                        // ternaries elsewhere: non-zero is true and 0 is false.
                        if (cursor.getInt(columnIndex15) != 0) {
                            shared = true;
                        } else {
                            shared = false;
                        }
                        String networkSrcPic = cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16);
                        boolean sharedVideo = cursor.getInt(columnIndex17) != 0 ? true : false;
                        int autoPan = cursor.getInt(columnIndex18);
                        int initLuckyPoints = cursor.getInt(columnIndex19);
                        int drawLuckyPoints = cursor.getInt(columnIndex20);
                        int collectCards = cursor.getInt(columnIndex21);
                        int paintings = cursor.getInt(columnIndex22);
                        int bombs = cursor.getInt(columnIndex23);
                        int mode = cursor.getInt(columnIndex24);
                        Work work = new Work(wid, picPath, knittingPath, data, errorData, lockData, paintData, finished, createTime, modifyTime, width, height, colorCount, pattern, shared, networkSrcPic, sharedVideo, autoPan, initLuckyPoints, drawLuckyPoints, collectCards, paintings, bombs, mode);
                        // Rows are appended in cursor order, so the list keeps the SQL ordering.
                        // For example, rows with modifyTime 300, 200 and 100 end up at indexes 0,
                        // 1 and 2.
                        arrayList.add(work);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Serves getAllUnfinishedLiveWorks, whose query already keeps finished = 0. The
            // mapping applies no filter of its own, so every Work returned here has finished
            // false.
            case 2: {
                Cursor cursor = DBUtil.query((KnittingDatabase_Impl) owner.database, query, false, null);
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
                    // Each rerun from the LiveData builds a new list instead of changing the last
                    // one, so observers get a separate list for each change of the work table.
                    List<Work> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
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
                        String networkSrcPic = cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16);
                        boolean sharedVideo = cursor.getInt(columnIndex17) != 0 ? true : false;
                        int autoPan = cursor.getInt(columnIndex18);
                        int initLuckyPoints = cursor.getInt(columnIndex19);
                        int drawLuckyPoints = cursor.getInt(columnIndex20);
                        int collectCards = cursor.getInt(columnIndex21);
                        int paintings = cursor.getInt(columnIndex22);
                        int bombs = cursor.getInt(columnIndex23);
                        int mode = cursor.getInt(columnIndex24);
                        Work work = new Work(wid, picPath, knittingPath, data, errorData, lockData, paintData, finished, createTime, modifyTime, width, height, colorCount, pattern, shared, networkSrcPic, sharedVideo, autoPan, initLuckyPoints, drawLuckyPoints, collectCards, paintings, bombs, mode);
                        arrayList.add(work);
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor leaves the query untouched, so the LiveData can call this
                    // same object again on the next invalidation.
                    cursor.close();
                }
            }
            // Kind 3 from getFinishedWorks lands here, as does any kind other than 0, 1 or 2,
            // including negatives. With the finished = 1 filter, every Work returned has finished
            // true.
            default: {
                Cursor cursor = DBUtil.query((KnittingDatabase_Impl) owner.database, query, false, null);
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
                    // The row count only sizes the list; the loop below decides how many Works are
                    // added.
                    List<Work> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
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
                        String networkSrcPic = cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16);
                        boolean sharedVideo = cursor.getInt(columnIndex17) != 0 ? true : false;
                        int autoPan = cursor.getInt(columnIndex18);
                        int initLuckyPoints = cursor.getInt(columnIndex19);
                        int drawLuckyPoints = cursor.getInt(columnIndex20);
                        int collectCards = cursor.getInt(columnIndex21);
                        int paintings = cursor.getInt(columnIndex22);
                        int bombs = cursor.getInt(columnIndex23);
                        int mode = cursor.getInt(columnIndex24);
                        // The arguments follow the same 24-position order as the other branches,
                        // so a column added to Work must be added in all four branches and in
                        // WorkDao.getWork.
                        Work work = new Work(wid, picPath, knittingPath, data, errorData, lockData, paintData, finished, createTime, modifyTime, width, height, colorCount, pattern, shared, networkSrcPic, sharedVideo, autoPan, initLuckyPoints, drawLuckyPoints, collectCards, paintings, bombs, mode);
                        arrayList.add(work);
                    }
                    return arrayList;
                } finally {
                    // As in the other branches, only the cursor is closed and the query stays
                    // acquired for later calls.
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Every kind releases the query the same way. Release hands the RoomSQLiteQuery back to
        // Room's query pool, so this object must not run call() afterward. Because finalization
        // depends on the garbage collector, the query returns to the pool at an unspecified time
        // after the last call().
        switch (kind) {
            case 0: {
                this.query.release();
                return;
            }
            case 1: {
                this.query.release();
                return;
            }
            case 2: {
                this.query.release();
                return;
            }
            default: {
                this.query.release();
                return;
            }
        }
    }
}
