/*
 * Holds mutable static counters, limits and two premium flags, all initially zero or false.
 */
package app.calls2;

public class SessionState {
    public static int clickCount = 0;
    public static int retryCount = 0;
    public static int maxRetries = 0;
    public static int timeoutSeconds = 0;
    public static Boolean premiumDefault = false;
    public static Boolean premiumFlag = false;
}
