/* Supertype of DelegateHolder, which declares no members. */
package unnamed;

public interface Holder {
}
