/*
 * Wraps an Android SQLiteProgram and forwards each bind call and close to it unchanged. The
 * interface methods map to bindNull, bindDouble, bindLong, bindBlob and bindString.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import d7.h_2;

import s0.i_2;

public class SQLiteProgramDelegate implements i_2 {
   /**
    * Receives every call; bind indexes follow SQLiteProgram and start at 1.
    */
   private final SQLiteProgram delegate;

   public SQLiteProgramDelegate(SQLiteProgram delegate) {
      h_2.e(delegate, "delegate");
      this.delegate = delegate;
   }

   @Override
   public void O(int index) {
      this.delegate.bindNull(index);
   }

   @Override
   public void R(int index, double value) {
      this.delegate.bindDouble(index, value);
   }

   @Override
   public void close() {
      // Releases the wrapped program, so it must not be bound or run afterward.
      this.delegate.close();
   }

   @Override
   public void q0(int index, long value) {
      this.delegate.bindLong(index, value);
   }

   @Override
   public void w0(int index, byte[] value) {
      h_2.e(value, "value");
      this.delegate.bindBlob(index, value);
   }

   @Override
   public void x(int index, String value) {
      h_2.e(value, "value");
      this.delegate.bindString(index, value);
   }
}
