/*
 * Holds the database plus the progress insert and update adapters that ProgressWriteTask uses.
 * BoardQueryTask runs its reads on the same database.
 */
package app.board.dao;

import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;

public final class ProgressDao {
    public final KnittingDatabase_Impl database;
    public final ProgressInsertAdapter insertAdapter;
    public final ProgressUpdateAdapter updateAdapter;

    public ProgressDao(KnittingDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new ProgressInsertAdapter(database, 0);
        // created but not kept
        new ProgressUpdateAdapter(database, 1);
        this.updateAdapter = new ProgressUpdateAdapter(database, 2);
    }
}
