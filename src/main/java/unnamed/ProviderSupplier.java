/*
 * Wraps a ComponentProvider so each get() call hands back a newly built ProvidedValue.
 */
package unnamed;

public final class ProviderSupplier implements ValueSupplier {
    public final ComponentProvider provider;

    public ProviderSupplier(ComponentProvider componentProvider) {
        this.provider = componentProvider;
    }

    @Override
    public final Object get() {
        ComponentProvider componentProvider = this.provider;
        return new ProvidedValue(ComponentProvider.getProvider(componentProvider), null);
    }
}
