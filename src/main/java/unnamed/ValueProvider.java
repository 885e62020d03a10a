/* Supplies one value (supertype of EmptySetSupplier). */
package unnamed;

public interface ValueProvider {
    Object get();
}
