/*
 * Runs one prepared RoomSQLiteQuery against the database of a ProgressDao and turns the cursor
 * into a result chosen by the operation code. Codes 0 and any value other than 1 map the first row
 * onto a BoardProgressEntity, or return null when no row comes back. Code 1 returns the first
 * column of the first row as an Integer. Every branch closes the cursor and releases the query
 * when it ends, even on an exception. A task therefore runs its query only once.
 */
package app.board.dao;

import android.database.Cursor;

import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;

import androidx.room.util.CursorUtil;
import entity.BoardProgressEntity;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class BoardQueryTask implements Callable {
    public final int operation;
    public final ProgressDao dao;
    public final RoomSQLiteQuery query;

    public BoardQueryTask(ProgressDao progressDao, RoomSQLiteQuery query, int operation) {
        this.operation = operation;
        this.dao = progressDao;
        this.query = query;
    }

    // 1 reads a single count; the other kinds read one progress row
    @Override
    public Object call() {
        Object obj;
        // Case 0 and the default branch hold the same mapping code, so a change to the progress
        // columns must be made in both.
        switch (this.operation) {
            case 0: {
                KnittingDatabase_Impl database = this.dao.database;
                RoomSQLiteQuery query = this.query;
                // The cursor is opened outside the try, so if the query itself throws, neither
                // close nor release is reached.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column positions are looked up by name, so the SELECT may list columns in
                    // any order. A missing column throws before any row is read.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "board_uid");
                    int currentBoardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "current_board");
                    int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                    int timerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timer");
                    int completedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completed");
                    int giveUpIndex = CursorUtil.getColumnIndexOrThrow(cursor, "give_up");
                    int mistakesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mistakes");
                    int canContinueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_continue");
                    int lastPlayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_played");
                    int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "started_at");
                    int finishedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished_at");
                    BoardProgressEntity boardProgressEntity = null;
                    // Only the first row is mapped, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        // Integer flag columns count as true for any nonzero value, so 2 reads as
                        // true. The three time columns are checked with isNull first because
                        // getLong gives 0 for NULL; this way NULL becomes null rather than 0.
                        BoardProgressEntity boardProgressEntity2 = new BoardProgressEntity(cursor.getLong(uidIndex), cursor.getString(currentBoardIndex), cursor.getString(notesIndex), cursor.getLong(timerIndex), cursor.getInt(completedIndex) != 0, cursor.getInt(giveUpIndex) != 0, cursor.getInt(mistakesIndex), cursor.getInt(canContinueIndex) != 0, cursor.isNull(lastPlayedIndex) ? null : Long.valueOf(cursor.getLong(lastPlayedIndex)), cursor.isNull(startedAtIndex) ? null : Long.valueOf(cursor.getLong(startedAtIndex)), cursor.isNull(finishedAtIndex) ? null : Long.valueOf(cursor.getLong(finishedAtIndex)));
                        boardProgressEntity = boardProgressEntity2;
                    }
                    // The return value is computed before the finally block runs, so the cursor is
                    // closed only after the entity has been built.
                    return boardProgressEntity;
                } finally {
                    cursor.close();
                    // release hands the query back to Room, so the query must not be used again
                    // once call returns.
                    query.release();
                }
            }
            case 1: {
                KnittingDatabase_Impl database = this.dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // An empty result gives 0 rather than null. A caller cannot tell "no row" from
                    // a row whose value is 0.
                    if (cursor.moveToFirst()) {
                        obj = Integer.valueOf(cursor.getInt(0));
                    } else {
                        obj = Integer.valueOf(0);
                        return obj;
                    }
                    return obj;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            default: {
                KnittingDatabase_Impl database = this.dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Same mapping as case 0: the first row becomes a BoardProgressEntity, and no
                    // row gives null.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "board_uid");
                    int currentBoardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "current_board");
                    int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                    int timerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timer");
                    int completedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completed");
                    int giveUpIndex = CursorUtil.getColumnIndexOrThrow(cursor, "give_up");
                    int mistakesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mistakes");
                    int canContinueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_continue");
                    int lastPlayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_played");
                    int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "started_at");
                    int finishedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished_at");
                    BoardProgressEntity boardProgressEntity3 = null;
                    if (cursor.moveToFirst()) {
                        BoardProgressEntity boardProgressEntity4 = new BoardProgressEntity(cursor.getLong(uidIndex), cursor.getString(currentBoardIndex), cursor.getString(notesIndex), cursor.getLong(timerIndex), cursor.getInt(completedIndex) != 0, cursor.getInt(giveUpIndex) != 0, cursor.getInt(mistakesIndex), cursor.getInt(canContinueIndex) != 0, cursor.isNull(lastPlayedIndex) ? null : Long.valueOf(cursor.getLong(lastPlayedIndex)), cursor.isNull(startedAtIndex) ? null : Long.valueOf(cursor.getLong(startedAtIndex)), cursor.isNull(finishedAtIndex) ? null : Long.valueOf(cursor.getLong(finishedAtIndex)));
                        boardProgressEntity3 = boardProgressEntity4;
                    }
                    return boardProgressEntity3;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}
