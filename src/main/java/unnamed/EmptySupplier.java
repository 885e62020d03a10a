/*
 * ValueFactory shared as the INSTANCE singleton; each get() returns whatever
 * ValueProviders.create() yields.
 */
package unnamed;

import java.util.List;

public final class EmptySupplier implements ValueFactory {
  public static final EmptySupplier INSTANCE = new EmptySupplier();
  @Override
  public final Object get() {
    // Touches DefaultsHolder before creating the value.
    List values = DefaultsHolder.values;
    return ValueProviders.create();
  }
}
