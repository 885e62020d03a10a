/* Throwable helpers used by app.coroutine.Exceptions. */
package app.errors;

public final class ThrowableUtils {

    public static void addSuppressed(Throwable target, Throwable exception) {
        // Throwable.addSuppressed throws IllegalArgumentException for itself, so that case is
        // skipped.
        if (target != exception) {
            target.addSuppressed(exception);
        }
    }
}
