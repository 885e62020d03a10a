/*
 * Wraps one fixed string, readable directly or through a static accessor.
 */
package unnamed;

public final class NamedValue {

    public final String text;

    public NamedValue(String str) {
        text = str;
    }

    public static String getText(NamedValue namedValue) {
        return namedValue.text;
    }
}
