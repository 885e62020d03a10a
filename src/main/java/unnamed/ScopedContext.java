/*
 * StateElement that can copy itself and merge another element.
 */
package unnamed;

public interface ScopedContext<S> extends StateElement<S> {
    ScopedContext<S> copy();

    kotlin.coroutines.CoroutineContext merge(kotlin.coroutines.CoroutineContext.Element element);

}
