/*
 * Coroutine context element holding state of type S that can remove a key and copy itself.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface ContextCarrier<S> extends ContextStateElement<S> {
   CoroutineContext minusKey(CoroutineContext.Element element);

   ContextCarrier<S> copy();
}
