/*
 * Builds a Kotlin Pair from two values, first then second.
 */
package core.util;

import kotlin.Pair;

public final class PairUtils {
   public static final <A, B> Pair<A, B> to(A $this$to, B that) {
      return new Pair<>($this$to, that);
   }
}
