/*
 * Turns one BoardEntity into one row insert on the board table. Room compiles the createQuery SQL
 * and calls bind to fill its seven placeholders, then BoardWriteTask executes the statement and
 * returns the new row id.
 */
package app.board.dao;

import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;

import entity.BoardEntity;
import mapping.Converters;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BoardInsertAdapter extends EntityInsertionAdapter<Object> {
    public final BoardDao dao;

    public BoardInsertAdapter(BoardDao dao, KnittingDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif turns a bound uid of 0 into NULL, and any other uid is inserted as given; OR
        // ABORT makes a constraint violation fail the statement with an exception.
        return "INSERT OR ABORT INTO `board` (`uid`,`initial_board`,`solved_board`,`difficulty`,`type`,`folder_id`,`killer_cages`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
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
        // folderId and killerCages may be null and are then stored as SQL NULL, while the other
        // fields are bound as they are.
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
    }
}
