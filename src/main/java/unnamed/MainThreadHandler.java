/*
 * Builds a main-thread dispatcher once, during class initialization, backed by a Handler on the
 * main looper and asking for an asynchronous Handler where possible. createHandler chooses how to
 * build that Handler from the platform level. The static initializer catches every failure, so
 * loading the class never throws.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class MainThreadHandler {

  /**
   * Null when building the handler or its context threw during class initialization, so every
   * reader must check it before use.
   */
  public static final MainDispatcher mainDispatcher;
  private static volatile Choreographer choreographer;

  static {
    // Falls back to null when no handler for the main looper can be created
    MainDispatcher dispatcher;
    try {
      dispatcher = new HandlerContext(createHandler(Looper.getMainLooper(), true), null, 2, null);
    } catch (Throwable e) {
      dispatcher = null;
    }
    mainDispatcher = dispatcher;
  }

  public static final Handler createHandler(final Looper looper, final boolean async) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    if (async) {
      // From API 28, Handler.createAsync exists; it is looked up and invoked reflectively as a
      // static method with the looper.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Method handlerAsyncMethod = Handler.class.getDeclaredMethod("createAsync", Looper.class);
        var thisHandler = Objects.requireNonNull(handlerAsyncMethod.invoke(null, looper));
        return (Handler) thisHandler;
      }
      try {
        // Below API 28, the async flag is passed through a three-argument constructor. If that
        // constructor is not found, a plain synchronous Handler is returned instead of failing.
        var handlerAsyncConstructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
        return handlerAsyncConstructor.newInstance(looper, null, true);
      } catch (NoSuchMethodException ignored) {
        return new Handler(looper);
      }
    } else {
      return new Handler(looper);
    }
  }
}
