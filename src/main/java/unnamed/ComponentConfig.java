/* Configuration DefaultInjectableProvider is built with (and ignores). */
package unnamed;

public interface ComponentConfig {
}
