/* Test on one int (supertype of IntRangeCheck). */
package unnamed;

public interface IntPredicate {
    boolean isInRange(int input);
}
