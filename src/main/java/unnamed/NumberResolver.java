/*
 * Declares a lookup from a string to names, plus listener registration.
 */
package unnamed;

import java.util.List;

public interface NumberResolver {

    List<String> lookupNames(String str);

    void register(ResolverListener listener);

}
