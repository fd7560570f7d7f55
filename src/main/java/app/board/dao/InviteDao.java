/*
 * Supplies Room with the SQL and parameter binding for inserts of two entity types, chosen by the
 * kind given at construction. createQuery and bind switch on the same kind, so every value passed
 * in must match it or the cast fails. INSERT OR REPLACE replaces a row whose key already exists
 * instead of rejecting the insert.
 */
package app.board.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.PixelArtwork;
import com.dradenex.ixvetix.model.Work;

/**
 * Insertion adapter shared by two DAOs. Kind 11 inserts a Work; any other kind (14) inserts a
 * PixelArtwork.
 */
public final class InviteDao extends EntityInsertionAdapter<Object> {
    public final int kind;

    public InviteDao(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 11:
                return "INSERT OR REPLACE INTO `Work` (`wid`,`picPath`,`knittingPath`,`data`,`errorData`,`lockData`,`paintData`,`finished`,`createTime`,`modifyTime`,`width`,`height`,`colorCount`,`pattern`,`shared`,`networkSrcPic`,`sharedVideo`,`autoPan`,`initLuckyPoints`,`drawLuckyPoints`,`collectCards`,`paintings`,`bombs`,`mode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `PixelArtwork` (`id`,`width`,`height`,`createTime`,`modifyTime`,`purchase`) VALUES (?,?,?,?,?,?)";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        switch (kind) {
            case 11:
                // The Work binding is shared with WorkUpdateAdapter, which fills positions 1 to 24
                // in the column order of the kind 11 query.
                WorkUpdateAdapter.bindWork(statement, (Work) value);
                return;
            default:
                PixelArtwork artwork = (PixelArtwork) value;
                // Six placeholders are bound by position in the default query's column order. id
                // is bound as text, and the other five as integers.
                statement.bindString(1, artwork.getId());
                statement.bindLong(2, artwork.getWidth());
                statement.bindLong(3, artwork.getHeight());
                statement.bindLong(4, artwork.getCreateTime());
                statement.bindLong(5, artwork.getModifyTime());
                statement.bindLong(6, artwork.getPurchase());
        }
    }
}
