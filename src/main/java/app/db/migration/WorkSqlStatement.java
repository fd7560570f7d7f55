package app.db.migration;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Supplies one fixed SQL string per kind to the shared statement base.
 */
public final class WorkSqlStatement extends SharedSQLiteStatement {
    // Selects which SQL statement createQuery() returns.
    public final int kind;

    public WorkSqlStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * Kinds 0 to 5 and 7 each map to their own statement. Any other value, including 6, 8 and negatives,
     * gives the pixelartwork modifyTime update. Parameters are positional, so callers bind in
     * placeholder order.
     */
    @Override
    public final String createQuery() {
        switch (kind) {
            case 0: {
                return "UPDATE work set networkSrcPic = ? WHERE createTime = ?";
            }
            case 1: {
                return "UPDATE work set finished = ?,modifyTime=? WHERE wid = ?";
            }
            case 2: {
                return "UPDATE picture set workPath = ? WHERE src = ?";
            }
            case 3: {
                return "DELETE FROM userpicture WHERE id = ?";
            }
            case 4: {
                return "UPDATE userpicture set imported = ? WHERE src = ?";
            }
            case 5: {
                return "DELETE FROM pixelartwork WHERE id = ?";
            }
            case 7: {
                return "DELETE FROM work WHERE wid = ?";
            }
            default: {
                return "UPDATE pixelartwork set modifyTime = ? WHERE id = ?";
            }
        }
    }
}
