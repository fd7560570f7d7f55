/*
 * Runs one board write as a Callable so that it can run off the calling thread. Operation 0
 * inserts the entity through the insert adapter of a BoardDao, and any other code updates it
 * through the update adapter. Each write runs in its own transaction, which commits only when the
 * write finishes without an exception.
 */
package app.board.dao;

import kotlin.Unit;

import entity.BoardEntity;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class BoardWriteTask implements Callable {
    public final int operation;
    public final BoardDao dao;
    public final BoardEntity entity;

    public BoardWriteTask(BoardDao boardDao, BoardEntity entity, int operation) {
        this.operation = operation;
        this.dao = boardDao;
        this.entity = entity;
    }

    // 0 inserts and returns the new row id; anything else updates the board
    @Override
    public final Object call() {
        switch (this.operation) {
            case 0: {
                BoardDao boardDao = this.dao;
                RoomDatabase database = boardDao.database;
                // setTransactionSuccessful is reached only after executeInsert returns. If the
                // insert throws, endTransaction rolls the insert back.
                database.beginTransaction();
                Long id;
                try {
                    BoardInsertAdapter insertAdapter = boardDao.insertAdapter;
                    BoardEntity entity = this.entity;
                    // acquire hands out the adapter's compiled statement; the finally block gives
                    // it back even when bind or the insert fails.
                    SupportSQLiteStatement statement = insertAdapter.acquire();
                    long rowId;
                    try {
                        insertAdapter.bind(statement, entity);
                        rowId = statement.executeInsert();
                    } finally {
                        insertAdapter.release(statement);
                    }
                    id = rowId;
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The row id comes from executeInsert; with a bound uid of 0, nullif lets the
                // database pick the id, and that id is what is returned here.
                return id;
            }
            default: {
                BoardDao boardDao = this.dao;
                RoomDatabase database = boardDao.database;
                database.beginTransaction();
                try {
                    // handle binds and runs the UPDATE. The count of affected rows is not used, so
                    // a missing row still returns Unit.
                    boardDao.updateAdapter.handle(this.entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
