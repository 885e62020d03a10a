/*
 * Adds execution to the bind-forwarding wrapper: F runs executeUpdateDelete and L0 runs
 * executeInsert on the same statement.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import d7.h_2;

import s0.k_2;

public final class SQLiteStatementDelegate extends SQLiteProgramDelegate implements k_2 {
   /**
    * Kept separately because the superclass field is private and typed only as SQLiteProgram.
    */
   private final SQLiteStatement statement;

   public SQLiteStatementDelegate(SQLiteStatement delegate) {
      super(delegate);
      h_2.e(delegate, "delegate");
      this.statement = delegate;
   }

   @Override
   public int F() {
      return this.statement.executeUpdateDelete();
   }

   @Override
   public long L0() {
      return this.statement.executeInsert();
   }
}
