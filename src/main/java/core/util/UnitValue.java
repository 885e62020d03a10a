/*
 * Provides a single shared instance whose text form is "kotlin.Unit".
 */
package core.util;

public final class UnitValue {
   public static final UnitValue INSTANCE = new UnitValue();

   private UnitValue() {
   }

   @Override
   public String toString() {
      return "kotlin.Unit";
   }
}
