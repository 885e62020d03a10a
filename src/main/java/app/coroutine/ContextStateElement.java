/* Thread-context element of a coroutine context (supertype of ContextCarrier). */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface ContextStateElement<S> extends CoroutineContext.Element {
}
