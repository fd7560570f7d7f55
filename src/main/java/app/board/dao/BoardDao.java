/*
 * Builds the board table's insert and update adapters around one database and gives them a shared
 * Converters instance. BoardWriteTask later drives these adapters inside database transactions.
 */
package app.board.dao;

import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;

import mapping.Converters;

public final class BoardDao {
    public final Converters converters;
    public final KnittingDatabase_Impl database;
    public final BoardInsertAdapter insertAdapter;
    public final BoardUpdateAdapter updateAdapter;

    public BoardDao(KnittingDatabase_Impl database) {
        Converters converters = new Converters(13);
        this.converters = converters;
        this.database = database;
        // Each adapter gets this before the constructor finishes, but only keeps the reference and
        // reads converters later, at bind time.
        this.insertAdapter = new BoardInsertAdapter(this, database);
        // created but not kept
        new ProgressUpdateAdapter(database, 0);
        this.updateAdapter = new BoardUpdateAdapter(this, database);
    }
}
