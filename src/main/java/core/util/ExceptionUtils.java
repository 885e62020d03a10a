/*
 * Attaches one throwable as suppressed to another through Kotlin's platform implementations.
 */
package core.util;

class ExceptionUtils {
   public static void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$addSuppressed, "<this>");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
      // Skips self-suppression, which Throwable.addSuppressed rejects with
      // IllegalArgumentException.
      if ($this$addSuppressed != exception) {
         kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed($this$addSuppressed, exception);
      }

   }
}
