/*
 * Builds read-only lists: no values give the shared empty list, one gives a singleton, and more
 * give an unmodifiable view.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {

    @Deprecated
    public static <T> List<T> singletonList(T value) {
        return Collections.singletonList(value);
    }

    @Deprecated
    public static <T> List<T> listOf(T... values) {
        int length = values.length;
        if (length != 0) {
            if (length != 1) {
                // Arrays.asList wraps the array without copying, so later writes to the caller's
                // array show through.
                return Collections.unmodifiableList(Arrays.asList(values));
            } else {
                return Collections.singletonList(values[0]);
            }
        }
        return Collections.EMPTY_LIST;
    }
}
