/*
 * Holds a shared time constant: 24 × 60 × 60 × 1000 = 86,400,000.
 */
package unnamed;

public final class TimeConstants {
    
    /** The number of milliseconds in one day. */
    public static final long ONE_DAY_MILLIS = 86400000L;
}
