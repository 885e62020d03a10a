/*
 * Supplies the fixed current version, 1.8.22, as a new Version on each call.
 */
package core.util;

final class VersionHolder {
   public static final VersionHolder INSTANCE = new VersionHolder();

   private VersionHolder() {
   }

   public static final Version current() {
      return new Version(1, 8, 22);
   }
}
