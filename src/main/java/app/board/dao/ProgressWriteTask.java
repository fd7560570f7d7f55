/*
 * Runs one board-progress write as a Callable. Operation 0 inserts the entity through the insert
 * adapter of a ProgressDao and returns the new row id as a Long. Any other code updates the entity
 * through the update adapter and returns Unit. Each write runs in its own transaction, and
 * endTransaction always runs.
 */
package app.board.dao;

import kotlin.Unit;

import entity.BoardProgressEntity;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class ProgressWriteTask implements Callable {
    public final int operation;
    public final ProgressDao dao;
    public final BoardProgressEntity entity;

    public ProgressWriteTask(ProgressDao progressDao, BoardProgressEntity entity, int operation) {
        this.operation = operation;
        this.dao = progressDao;
        this.entity = entity;
    }

    // 0 inserts and returns the new row id; anything else updates the progress
    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                ProgressDao progressDao = this.dao;
                RoomDatabase database = progressDao.database;
                // If bind or executeInsert throws, setTransactionSuccessful is skipped, so
                // endTransaction in the outer finally rolls the insert back.
                database.beginTransaction();
                try {
                    ProgressInsertAdapter insertAdapter = progressDao.insertAdapter;
                    BoardProgressEntity entity = this.entity;
                    SupportSQLiteStatement statement = insertAdapter.acquire();
                    try {
                        insertAdapter.bind(statement, entity);
                        long rowId = statement.executeInsert();
                        // The statement goes back to the adapter before the commit is marked. The
                        // catch block does the same on failure, so the statement is released
                        // exactly once on either path.
                        insertAdapter.release(statement);
                        database.setTransactionSuccessful();
                        return Long.valueOf(rowId);
                    } catch (Throwable error) {
                        insertAdapter.release(statement);
                        // The original error is rethrown after the release, so the caller sees the
                        // real failure.
                        throw error;
                    }
                } finally {
                    database.endTransaction();
                }
            default:
                ProgressDao progressDao2 = this.dao;
                RoomDatabase database2 = progressDao2.database;
                database2.beginTransaction();
                try {
                    // handle binds the entity and runs the update; the number of rows changed is
                    // discarded.
                    progressDao2.updateAdapter.handle(this.entity);
                    database2.setTransactionSuccessful();
                    // The return happens inside the try, so endTransaction in the finally still
                    // runs and commits before the caller gets Unit.
                    return Unit.INSTANCE;
                } finally {
                    database2.endTransaction();
                }
        }
    }
}
