/*
 * Divides by 1000 with truncation, so 1999 gives 1; -1 passes through unchanged.
 */
package unnamed;

public final class TimeUtil {

  public static int toSeconds(int duration) {

    if (duration == -1) {
      return -1;
    }

    return duration / 1000;
  }
}
