/*
 * Runs a bound Room query against the database held in a GameStateDao's primary field and maps the
 * cursor by kind: kind 0 gives the first column of the first row as an Integer, and any other kind
 * gives every row as a BeanRecord. As a Callable, call() runs on whatever thread invokes it. Each
 * call opens and closes its own cursor but keeps the RoomSQLiteQuery acquired, and only finalize()
 * releases it.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.model2.BeanRecord;
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BeanRecordQuery implements Callable {

    // Selects the query run by call(): 0 reads a single int, anything else reads bean records.
    public final int kind;

    /**
     * Only owner.primary is read, cast to the Room database on each call, so it must be set before
     * call() runs.
     */
    public final GameStateDao owner;
    public final RoomSQLiteQuery query;

    public BeanRecordQuery(GameStateDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // The cursor is opened without copying and with no cancellation signal; finally
                // closes it on a return and on a throw.
                Cursor cursor = DBUtil.query((KnittingDatabase_Impl) owner.primary, query, false, null);
                try {
                    // Null comes back both for an empty result and for a SQL NULL in the first
                    // column, so callers cannot tell the two apart.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            Number value = cursor.getInt(0);
                            return value;
                        }
                    }
                    return null;
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query((KnittingDatabase_Impl) owner.primary, query, false, null);
                try {
                    int columnIndex =
                            CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndex2 =
                            CursorUtil.getColumnIndexOrThrow(cursor, "beans");
                    int columnIndex3 =
                            CursorUtil.getColumnIndexOrThrow(cursor, "balance");
                    int columnIndex4 =
                            CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndex5 =
                            CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                    // A missing column throws before any row is read, even when nothing matches;
                    // no rows gives an empty list, not null.
                    List<BeanRecord> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(columnIndex);
                        int beans = cursor.getInt(columnIndex2);
                        int balance = cursor.getInt(columnIndex3);
                        int type = cursor.getInt(columnIndex4);
                        long createTime = cursor.getLong(columnIndex5);
                        BeanRecord beanRecord;
                        // BeanRecord takes createTime before type, the reverse of the read order
                        // above, so keep both orders in step when changing either.
                        beanRecord = new BeanRecord(id, beans, balance, createTime, type);
                        arrayList.add(beanRecord);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        switch (kind) {
            case 0: {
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
