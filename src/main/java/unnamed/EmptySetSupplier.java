/*
 * ValueProvider that always returns the shared immutable empty set from Collections.
 */
package unnamed;

import java.util.Collections;

public final class EmptySetSupplier implements ValueProvider {

    @Override
    public final Object get() {
        return Collections.EMPTY_SET;
    }
}
