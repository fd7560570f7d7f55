/*
 * Runs the owner's shared Room statement as a Callable. call acquires the compiled statement,
 * binds rowId to its first parameter, runs it with executeUpdateDelete inside a transaction, and
 * releases it. The result is Kotlin's Unit.
 */
package app.db.migration;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable implements Callable {
   public final PictureDao owner;
   
   public final int rowId;
   
   public DeleteByIdCallable(PictureDao owner, int rowId) {
      this.owner = owner;
      this.rowId = rowId;
   }
   
   @Override
   public final Object call() {
      PictureDao owner = this.owner;
      // These casts need owner.database to be a KnittingDatabase_Impl and owner.statement to be a
      // WorkSqlStatement. Otherwise a ClassCastException is thrown before anything is acquired.
      RoomDatabase database = (KnittingDatabase_Impl) owner.database;
      SharedSQLiteStatement statement = (WorkSqlStatement) owner.statement;
      SupportSQLiteStatement compiled = statement.acquire();
      compiled.bindLong(1, rowId);

      // release(compiled) runs on every exit path, even when executeUpdateDelete() or anything after it throws.
      try {
         database.beginTransaction();

         // setTransactionSuccessful() is skipped if executeUpdateDelete() throws, while endTransaction() always follows.
         try {
            compiled.executeUpdateDelete();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } finally {
         statement.release(compiled);
      }

      // The row count from executeUpdateDelete is dropped.
      return Unit.INSTANCE;
   }
}
