package core.util;

/**
 * Exposes a value together with whether that value is ready.
 */
public interface ValueHolder<T> {
   T getValue();

   boolean isReady();
}
