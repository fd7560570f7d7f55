/*
 * Gives Room the SQL that rewrites a Work row and binds a Work's fields into it. bind fills the 24
 * SET placeholders through bindWork and then the WHERE placeholder with wid again, so the row is
 * found by its unchanged key. bindWork is package-visible and also serves InviteDao's insert, so
 * both statements depend on its column order.
 */
package app.board.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradenex.ixvetix.model.Work;

/**
 * Update adapter for the Work table (kind 5): every column is written, the row is matched by wid.
 */
public final class WorkUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public WorkUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `Work` SET `wid` = ?,`picPath` = ?,`knittingPath` = ?,`data` = ?,`errorData` = ?,`lockData` = ?,`paintData` = ?,`finished` = ?,`createTime` = ?,`modifyTime` = ?,`width` = ?,`height` = ?,`colorCount` = ?,`pattern` = ?,`shared` = ?,`networkSrcPic` = ?,`sharedVideo` = ?,`autoPan` = ?,`initLuckyPoints` = ?,`drawLuckyPoints` = ?,`collectCards` = ?,`paintings` = ?,`bombs` = ?,`mode` = ? WHERE `wid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        Work work = (Work) value;
        bindWork(statement, work);
        // With a null wid the WHERE clause compares against NULL, which matches no row, so the
        // update changes nothing.
        if (work.getWid() == null) {
            statement.bindNull(25);
        } else {
            statement.bindLong(25, work.getWid());
        }
    }

    /**
     * Binds the 24 Work columns at positions 1 to 24, in table order.
     */
    static void bindWork(SupportSQLiteStatement statement, Work work) {
        // wid is a boxed value. A null one is bound as NULL, because unboxing it would throw.
        if (work.getWid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, work.getWid());
        }
        // picPath is bound directly with no null check, unlike the optional text columns that go
        // through bindNullable.
        statement.bindString(2, work.getPicPath());
        bindNullable(statement, 3, work.getKnittingPath());
        bindNullable(statement, 4, work.getData());
        bindNullable(statement, 5, work.getErrorData());
        bindNullable(statement, 6, work.getLockData());
        bindNullable(statement, 7, work.getPaintData());
        // finished, shared and sharedVideo are stored as 1 or 0.
        statement.bindLong(8, work.getFinished() ? 1 : 0);
        statement.bindLong(9, work.getCreateTime());
        statement.bindLong(10, work.getModifyTime());
        statement.bindLong(11, work.getWidth());
        statement.bindLong(12, work.getHeight());
        statement.bindLong(13, work.getColorCount());
        statement.bindLong(14, work.getPattern());
        statement.bindLong(15, work.getShared() ? 1 : 0);
        bindNullable(statement, 16, work.getNetworkSrcPic());
        statement.bindLong(17, work.getSharedVideo() ? 1 : 0);
        statement.bindLong(18, work.getAutoPan());
        statement.bindLong(19, work.getInitLuckyPoints());
        statement.bindLong(20, work.getDrawLuckyPoints());
        statement.bindLong(21, work.getCollectCards());
        statement.bindLong(22, work.getPaintings());
        statement.bindLong(23, work.getBombs());
        statement.bindLong(24, work.getMode());
    }

    /**
     * Text counterpart of the wid check: a missing string becomes SQL NULL instead of being passed
     * to bindString.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
