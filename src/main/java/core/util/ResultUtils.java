/*
 * Creates Kotlin Result failures and rethrows the exception stored in one. throwOnFailure does
 * nothing for any value that is not a Result.Failure.
 */
package core.util;

import kotlin.Result;

public final class ResultUtils {
   public static final Object failure(Throwable exception) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
      return new Result.Failure(exception);
   }

   public static final void throwOnFailure(Object $this$throwOnFailure) {
      try {
         if ($this$throwOnFailure instanceof Result.Failure) {
            throw ((Result.Failure)$this$throwOnFailure).exception;
         }
      } catch (Throwable thrown) {
         // Rethrows the exception just thrown above, unchanged, including checked ones.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets a checked throwable escape without a throws clause; the
      // RuntimeException return type lets callers write throw.
      throw (T) thrown;
   }
}
