/*
 * Writes a value into an Appendable. It uses the supplied mapping when there is one; otherwise it
 * picks the append overload that fits the value's runtime type.
 */
package unnamed;

import java.io.IOException;

public class TextAppender {

  public static <T> void appendValue(final Appendable appendable, final T value, final ValueMapper<? super T, ? extends CharSequence> mapping) throws IOException {
    // Throws NullPointerException for a null appendable before the mapping runs, so a mapping with
    // side effects is never applied for nothing.
    appendable.getClass();
    if (mapping != null) {
      final var mappedValue = mapping.apply(value);
      appendable.append(mappedValue);
    } else {
      final CharSequence valueAsCharSequence;
      // A null value goes to append(CharSequence), which by the Appendable contract writes the
      // four characters "null".
      if (value == null || value instanceof CharSequence) {
        valueAsCharSequence = (CharSequence) value;
      } else if (value instanceof Character) {
        // A Character is appended as a single char, with no String built for it.
        appendable.append(((Character) value).charValue());
        return;
      } else {
        valueAsCharSequence = value.toString();
      }
      appendable.append(valueAsCharSequence);
    }
  }

}
