/* Iterator whose values come from nextValue (supertype of AbstractIterator). */
package unnamed;

public interface ValueIterator extends java.util.Iterator<Object> {
    Object nextValue();
}
