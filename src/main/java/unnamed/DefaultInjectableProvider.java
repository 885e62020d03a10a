/*
 * Implements InjectableProvider with a constructor that ignores its ComponentConfig and keeps no
 * state.
 */
package unnamed;

public final class DefaultInjectableProvider implements InjectableProvider {
    public DefaultInjectableProvider(ComponentConfig componentConfig) {
    }
}
