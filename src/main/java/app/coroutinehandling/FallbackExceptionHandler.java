/* Last resort for a coroutine exception no handler took: the current thread's uncaught-exception handler. */
package app.coroutinehandling;

import kotlin.coroutines.CoroutineContext;

public final class FallbackExceptionHandler {

    public static void handle(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
