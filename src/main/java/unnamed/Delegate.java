/* What a DelegateHolder keeps; DelegateHolder only names it. */
package unnamed;

public interface Delegate {
}
