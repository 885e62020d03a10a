/*
 * Routes a coroutine failure to the ExceptionHandler in the context and falls back to
 * FallbackExceptionHandler when there is none or when that handler throws.
 */
package app.coroutine;

import app.coroutinehandling.FallbackExceptionHandler;
import app.errors.ThrowableUtils;

import kotlin.coroutines.CoroutineContext;

public final class Exceptions{

   public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
      try {
         ExceptionHandler handler = context.get(ExceptionHandler.key);

         if (handler != null) {
            handler.handleException(context, exception);
            return;
         }
      } catch (Throwable handlerException) {
         // Any throwable from the lookup or the handler, including its declared reflective
         // exceptions, is merged with the original before the fallback handles it.
         FallbackExceptionHandler.handle(context, combineExceptions(exception, handlerException));
         return;
      }
      FallbackExceptionHandler.handle(context, exception);
   }

   public static final Throwable combineExceptions(Throwable originalException, Throwable thrownException) {
      // A handler that rethrows the same object yields it unchanged; otherwise the new
      // RuntimeException has the handler's error as cause and the original as suppressed.
      if (originalException == thrownException) {
         return originalException;
      } else {
         RuntimeException ex = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
         ThrowableUtils.addSuppressed(ex, originalException);
         return ex;
      }
   }
}
