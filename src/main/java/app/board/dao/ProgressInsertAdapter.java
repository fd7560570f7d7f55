/*
 * Supplies Room with the SQL and binding that insert a saved game, replacing any row that has the
 * same key. bindProgress is package-visible so that ProgressUpdateAdapter reuses it for the SET
 * part of its update. This keeps the column order of the insert and the update in step.
 */
package app.board.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.BoardProgressEntity;

/**
 * Binds a BoardProgressEntity to the saved_game insert; positions 1 to 11 follow the column list.
 */
public final class ProgressInsertAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public ProgressInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `saved_game` (`board_uid`,`current_board`,`notes`,`timer`,`completed`,`give_up`,`mistakes`,`can_continue`,`last_played`,`started_at`,`finished_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        bindProgress(statement, (BoardProgressEntity) value);
    }

    /**
     * Booleans are written as 1 or 0, since SQLite has no boolean column type. Positions must
     * match the column list in createQuery.
     */
    static void bindProgress(SupportSQLiteStatement statement, BoardProgressEntity entity) {
        statement.bindLong(1, entity.boardUid);
        statement.bindString(2, entity.currentBoard);
        statement.bindString(3, entity.notes);
        statement.bindLong(4, entity.timer);
        statement.bindLong(5, entity.completed ? 1 : 0);
        statement.bindLong(6, entity.giveUp ? 1 : 0);
        statement.bindLong(7, entity.mistakes);
        statement.bindLong(8, entity.canContinue ? 1 : 0);
        // lastPlayed, startedAt and finishedAt are boxed Longs, so a time that was never set is
        // stored as NULL instead of being unboxed.
        bindNullable(statement, 9, entity.lastPlayed);
        bindNullable(statement, 10, entity.startedAt);
        bindNullable(statement, 11, entity.finishedAt);
    }

    /**
     * Unboxing a null Long for bindLong would throw NullPointerException, so a null value goes to
     * bindNull instead.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
