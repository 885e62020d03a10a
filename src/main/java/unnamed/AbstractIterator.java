/*
 * Base iterator whose next delegates to nextValue, and whose remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

public abstract class AbstractIterator implements ValueIterator {

    @Override
    public final Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
