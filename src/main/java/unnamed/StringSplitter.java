/*
 * Declares one operation that splits a character sequence into an iterator of pieces, using a
 * StringSource.
 */
package unnamed;

import java.util.Iterator;

public interface StringSplitter {
    Iterator split(StringSource stringSource, CharSequence charSequence);
}
