/*
 * Singleton Logger, reached through instance, that writes each message to the Android debug log
 * under the given tag.
 */
package app.logging;

import android.util.Log;

public final class DebugLogger implements Logger {
  public static final DebugLogger instance = new DebugLogger();

  private DebugLogger() {
  }

  @Override
  public void log(String tag, String message) {
    Log.d(tag , message);
  }
}
