/* Base of a source of java.util.Random instances (supertype of ThreadLocalRandomProvider). */
package unnamed;

public abstract class RandomSupplierBase {
    public abstract java.util.Random getRandom();
}
