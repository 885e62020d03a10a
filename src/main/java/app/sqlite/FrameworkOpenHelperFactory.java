/*
 * Passes the five fields of the given configuration, in order, to a new FrameworkSQLiteOpenHelper
 * and returns it.
 */
package app.sqlite;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import s0.h_2;

public final class FrameworkOpenHelperFactory implements h_2.c_2 {
   @Override
   public h_2 a(h_2.b_2 configuration) {
      d7.h_2.e(configuration, "configuration");
      return new FrameworkSQLiteOpenHelper(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e);
   }
}
