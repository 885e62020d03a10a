/* Thread-context element of a coroutine context (supertype of ScopedContext). */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface StateElement<S> extends CoroutineContext.Element {
}
