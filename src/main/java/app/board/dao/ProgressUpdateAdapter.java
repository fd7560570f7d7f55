/*
 * Gives Room the SQL and binding for one of three statements on the sudoku tables, picked by the
 * kind fixed at construction. createQuery and bind switch on the same kind, so each value must be
 * the entity that kind expects: a BoardEntity for kind 0 and a BoardProgressEntity for every other
 * kind.
 */
package app.board.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.BoardEntity;
import entity.BoardProgressEntity;

/**
 * Delete or update adapter of the sudoku tables. Kind 0 deletes a board by uid, kind 1 deletes a
 * saved game by board_uid, any other kind updates a saved game matched by its board_uid.
 */
public final class ProgressUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public ProgressUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `board` WHERE `uid` = ?";
            case 1:
                return "DELETE FROM `saved_game` WHERE `board_uid` = ?";
            default:
                return "UPDATE OR ABORT `saved_game` SET `board_uid` = ?,`current_board` = ?,`notes` = ?,`timer` = ?,`completed` = ?,`give_up` = ?,`mistakes` = ?,`can_continue` = ?,`last_played` = ?,`started_at` = ?,`finished_at` = ? WHERE `board_uid` = ?";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        switch (kind) {
            case 0:
                // A delete needs only the key, bound at its single placeholder.
                statement.bindLong(1, ((BoardEntity) value).uid);
                return;
            case 1:
                statement.bindLong(1, ((BoardProgressEntity) value).boardUid);
                return;
            default:
                BoardProgressEntity entity = (BoardProgressEntity) value;
                // Reuses the insert binding for placeholders 1 to 11, which follow the same column
                // order as the SET list.
                ProgressInsertAdapter.bindProgress(statement, entity);
                // Placeholder 12 is the WHERE key. It takes the same boardUid, so the row is found
                // by its current key and the key column is rewritten with an unchanged value.
                statement.bindLong(12, entity.boardUid);
        }
    }
}
