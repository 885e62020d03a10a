/*
 * Coroutine context element that receives exceptions thrown in a coroutine. It is found in a
 * context through the singleton Key, exposed as the key constant, which
 * Exceptions.handleCoroutineException uses for the lookup.
 */
package app.coroutine;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
    
    ExceptionHandler.Key key = ExceptionHandler.Key.INSTANCE;

    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    public static final class Key implements kotlin.coroutines.CoroutineContext.Key<ExceptionHandler> {
      
      static final ExceptionHandler.Key INSTANCE;
      private Key(){
         super();
      }

      static {
         ExceptionHandler.Key instance = new ExceptionHandler.Key();
         INSTANCE = instance;
      }
   }
}
