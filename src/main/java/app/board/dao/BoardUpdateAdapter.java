/*
 * Turns one BoardEntity into an update of the board row that has the same uid. Room compiles the
 * createQuery SQL and calls bind to fill all eight placeholders. BoardWriteTask then runs it
 * through handle inside a transaction.
 */
package app.board.dao;

import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;

import entity.BoardEntity;
import mapping.Converters;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BoardUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final BoardDao dao;

    public BoardUpdateAdapter(BoardDao dao, KnittingDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The WHERE placeholder takes the entity's uid, so the row to update is found by uid. If
        // no row has that uid, nothing changes.
        return "UPDATE OR ABORT `board` SET `uid` = ?,`initial_board` = ?,`solved_board` = ?,`difficulty` = ?,`type` = ?,`folder_id` = ?,`killer_cages` = ? WHERE `uid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        // Any value other than a BoardEntity throws ClassCastException here.
        BoardEntity entity = (BoardEntity) value;
        statement.bindLong(1, entity.uid);
        statement.bindString(2, entity.initialBoard);
        statement.bindString(3, entity.solvedBoard);
        Converters converters = this.dao.converters;
        statement.bindLong(4, Converters.fromDifficulty(entity.difficulty));
        statement.bindLong(5, Converters.fromBoardType(entity.type));
        if (entity.folderId == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, entity.folderId);
        }
        if (entity.killerCages == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.killerCages);
        }
        // The uid is bound a second time for the WHERE clause. Because the same value also goes
        // into SET, the row keeps its uid; for example, uid 7 rewrites row 7 and leaves its key at
        // 7.
        statement.bindLong(8, entity.uid);
    }
}
