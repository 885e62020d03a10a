/*
 * Static null checks. requireNonNull throws NullPointerException, requireSet throws
 * IllegalStateException naming the class, and requireNonNullOrLog reports instead of throwing.
 */
package unnamed;

public final class Preconditions {

    public static <T> T requireNonNull(T t) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException();
    }

    public static <T> T requireNonNullOrLog(T reference, String message) {
        if (reference != null) {
            return reference;
        }

        ErrorReporter.report(message);

        // The caller still receives null here and must handle it.
        return null;
    }

    public static <T> void requireSet(T t, Class<T> clazz) {
        if (t == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
