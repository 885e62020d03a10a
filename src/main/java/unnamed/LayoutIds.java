/*
 * Holds three layout resource ids as mutable static integers.
 */
package unnamed;

public final class LayoutIds {
    public static int layoutIdFirst = 2130968627;
    public static int layoutIdSecond = 2130969121;
    public static int layoutIdThird = 2130969308;
}
