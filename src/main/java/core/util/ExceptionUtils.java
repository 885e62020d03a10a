package core.util;

class ExceptionUtils {
   /**
    * A throwable cannot suppress itself, so identical arguments are skipped.
    */
   public static void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
      d7.h_2.e($this$addSuppressed, "<this>");
      d7.h_2.e(exception, "exception");
      if ($this$addSuppressed != exception) {
         x6.b_2.a.a($this$addSuppressed, exception);
      }

   }
}
