/*
 * Shared predicate that accepts exactly the integers 0, 1, 2 and 3 and rejects every other value.
 */
package unnamed;

public final class IntRangeCheck implements IntPredicate {

  public static final IntPredicate INSTANCE = new IntRangeCheck();

  @Override
  public final boolean isInRange(final int input) {
    return input == 0
      || input == 1
      || input == 2
      || input == 3;
  }
}
