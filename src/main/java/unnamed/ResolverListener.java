/* Listener a NumberResolver registers; NumberResolver only names it. */
package unnamed;

public interface ResolverListener {
}
