/* Supertype of DefaultInjectableProvider, which declares no members. */
package unnamed;

public interface InjectableProvider {
}
