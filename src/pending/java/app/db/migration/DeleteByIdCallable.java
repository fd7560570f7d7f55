package app.db.migration;

import V8.D_2;

import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;

import java.util.concurrent.Callable;

import app.db.shared.s_2;
import app.db.shared.v_2;

public final class DeleteByIdCallable implements Callable {
   public final AppContext owner;
   
   public final int rowId;
   
   public DeleteByIdCallable(AppContext owner, int rowId) {
      this.owner = owner;
      this.rowId = rowId;
   }
   
   @Override
   public final Object call() {
      AppContext owner = this.owner;
      s_2 database = (KnittingDatabase_Impl) owner.database;
      v_2 statement = (WorkSqlStatement) owner.statement;
      y2.i_2 compiled = statement.a();
      compiled.m(1, rowId);

      // d(compiled) runs on every exit path, even when k() or anything after it throws.
      try {
         database.c();

         // p() is skipped if k() throws, while j() always follows.
         try {
            compiled.k();
            database.p();
         } finally {
            database.j();
         }
      } finally {
         statement.d(compiled);
      }

      return D_2.a;
   }
}
