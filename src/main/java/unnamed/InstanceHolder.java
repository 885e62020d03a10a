/*
 * Holds one eagerly created DelayProvider, shared through a static field and its getter.
 */
package unnamed;

public final class InstanceHolder {
    public static final DelayProvider instance = new DelayProvider();

    public static DelayProvider getInstance() {
        return instance;
    }
}
