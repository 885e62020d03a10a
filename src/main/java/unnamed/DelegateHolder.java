/*
 * Holder implementation that keeps one final Delegate, set at construction.
 */
package unnamed;

public final class DelegateHolder implements Holder {

    public final Delegate delegate;

    public DelegateHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
