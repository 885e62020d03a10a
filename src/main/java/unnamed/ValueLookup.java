/*
 * Resolves a name to some object through its single lookup method.
 */
package unnamed;

public interface ValueLookup {
  Object lookup(String name);
}
