/*
 * Extracts the value of one attribute from an X.500 principal's RFC 2253 name. findValue copies
 * the name into the chars buffer. It then alternates readKeyword with readQuotedString,
 * readHexString or readValue, choosing by the value's first character, until a keyword matches.
 * All readers share the cursor pos and the token bounds beg and end, and decode by writing results
 * back into chars behind pos. Problems go to ErrorReporter.report with the full name, after which
 * the reader returns 0, null or '\0'.
 */
package unnamed;

import javax.security.auth.x500.X500Principal;

public final class DistinguishedNameParser {

  /**
   * The principal's name in RFC 2253 form; every error report passes it along.
   */
  public final String name;
  /**
   * Length of name, and so also of chars; every reader bounds pos against it.
   */
  public final int length;
  /**
   * Working copy of name, assigned only by findValue, so the readers depend on findValue having
   * run first; decoded text is written over it in place.
   */
  public char[] chars;
  public int pos;
  /**
   * beg and end bound the current token; for decoding readers end is the write position, which
   * never passes pos because each escape consumes at least as many characters as it produces.
   */
  public int beg;
  public int end;
  /**
   * Used only by readValue: where the value ended before the latest run of spaces, so those spaces
   * can be dropped if they turn out to be trailing.
   */
  public int cur;

  public DistinguishedNameParser(X500Principal principal) {
    name = principal.getName("RFC2253");
    length = name.length();
  }

  /**
   * Decodes the two hex digits at i and i+1, in either case, into 0..255; for example "4f" gives
   * (4 << 4) + 15 = 79. Any other character, or fewer than two characters left, is reported and
   * gives 0.
   */
  public final int hexPairToByte(int i) {
    if (i + 1 >= length) {
      ErrorReporter.report("Malformed DN: ", name);
      return 0;
    }

    int b = chars[i];
    if (b >= '0' && b <= '9') {
      b = b - '0';
    } else if (b >= 'a' && b <= 'f') {
      b = b - 'a' + 10;
    } else if (b >= 'A' && b <= 'F') {
      b = b - 'A' + 10;
    } else {
      ErrorReporter.report("Malformed DN: ", name);
      return 0;
    }

    int b2 = chars[i + 1];
    if (b2 >= '0' && b2 <= '9') {
      b2 = b2 - '0';
    } else if (b2 >= 'a' && b2 <= 'f') {
      b2 = b2 - 'a' + 10;
    } else if (b2 >= 'A' && b2 <= 'F') {
      b2 = b2 - 'A' + 10;
    } else {
      ErrorReporter.report("Malformed DN: ", name);
      return 0;
    }

    return (b << 4) + b2;
  }

  /**
   * Parse backslash escaped hex-encoded UTF-8, and return associated
   * character. Returned character is specified in java char (UTF16).
   */
  public final char readUtf8Char() {
    // On entry pos is on the first hex digit after a backslash; after the pair it rests on the
    // second digit, and every return leaves pos on the last character consumed, which callers then
    // step past.
    int b = hexPairToByte(pos);
    pos++;

    // Bytes below 128 are plain ASCII; 128..191 can only continue a sequence and nothing above 247
    // starts one, so both give '?'.
    if (b < 128) {
      return (char) b;
    } else if (b < 192 || b > 247) {
      // Malformed UTF-8
      return '?';
    }

    int codePoint;
    int sequenceLength;
    // The lead byte fixes how many bytes follow and how many of its low bits carry the code point:
    // 192..223 two bytes, 224..239 three, 240..247 four.
    if (b <= 223) {
      codePoint = b & 0x1f;
      sequenceLength = 2;
    } else if (b <= 239) {
      codePoint = b & 0x0f;
      sequenceLength = 3;
    } else {
      codePoint = b & 0x07;
      sequenceLength = 4;
    }

    // Each further byte must be another backslash-escaped pair of the form 10xxxxxx adding six
    // bits; for \C3\A9, 0xC3 gives 3 and 0xA9 gives 41, so (3 << 6) + 41 = 233, 'é'. A missing
    // backslash or wrong prefix yields '?'.
    for (int i = 1; i < sequenceLength; i++) {
      pos++;
      if (pos == length || chars[pos] != '\\') {
        return '?';
      }
      pos++;

      b = hexPairToByte(pos);
      pos++;

      if ((b & 0xc0) != 0x80) {
        return '?';
      }

      codePoint = (codePoint << 6) + (b & 0x3f);
    }

    return (char) codePoint;
  }

  /**
   * Returns the character following a backslash. Special characters are
   * returned as they are, anything else is read as hex-encoded UTF-8.
   */
  public final char readEscapedChar() {
    // Moves from the backslash to the character after it; on return pos is on the last character
    // of the escape.
    pos++;
    if (pos == length) {
      ErrorReporter.report("Unexpected end of DN: ", name);
      return '\0';
    }

    char c = chars[pos];
    // A listed character is taken literally, so "\," yields ','; otherwise pos is on a hex digit
    // and "\2C" decodes through readUtf8Char to the same ','.
    switch (c) {
      case ' ':
      case '%':
      case '\\':
      case '_':
      case '\"':
      case '#':
      case '*':
      case '=':
      case '+':
      case ',':
      case ';':
      case '<':
      case '>':
        return c;

      default:
        // Read a hex-encoded UTF-8 char.
        return readUtf8Char();
    }
  }

  /**
   * Returns the quoted string between the caller's current position (just
   * after a quote char) to the next unescaped quote char. Embedded escape
   * sequences are resolved to their associated character. When this routine
   * returns, pos will be set to the index of the next unread character in
   * chars.
   *
   * @return The quoted String.
   */
  public final String readQuotedString() {
    // Steps past the opening quote; decoded characters are written from beg while pos reads ahead.
    pos++;
    beg = pos;
    end = beg;
    while (pos != length) {
      char c = chars[pos];
      if (c == '\"') {
        // Consume the trailing space after a close-quote.
        pos++;
        while (pos < length && chars[pos] == ' ') {
          pos++;
        }
        // end - beg counts decoded characters only, so each escape makes the result shorter than
        // the quoted text.
        return new String(chars, beg, end - beg);
      } else if (c == '\\') {
        chars[end] = readEscapedChar();
        pos++;
      } else {
        chars[end] = c;
        pos++;
      }
      end++;
    }

    // Input ran out before a closing quote.
    ErrorReporter.report("Unexpected end of DN: ", name);
    return null;
  }

  /**
   * Returns the '#'-prefixed string of <em>hex pairs</em> between the
   * caller's current position and the next unescaped terminator. Escape
   * sequences are not expected within the hex pairs. When this routine
   * returns, pos will be set to the index of the next unread character in
   * chars.
   */
  public final String readHexString() {
    // The '#' must be followed by at least four more characters before the end.
    if (pos + 4 >= length) {
      ErrorReporter.report("Unexpected end of DN: ", name);
      return null;
    }

    // beg stays on the '#', so byteCount and the returned text include it.
    beg = pos;
    pos++;
    while (true) {
      if (pos == length) {
        end = pos;
        break;
      }
      switch (chars[pos]) {
        case '+':
        case ',':
        case ';':
          end = pos;
          break;

        // A space ends the hex string; following spaces are skipped so pos lands on the separator
        // or the end.
        case ' ':
          end = pos;
          pos++;
          while (pos < length && chars[pos] == ' ') {
            pos++;
          }
          break;

        default:
          if (chars[pos] >= 'A' && chars[pos] <= 'F') {
            chars[pos] = (char) (chars[pos] + 32); // To low-case.
          }
          pos++;
          continue;
      }
      break;
    }

    // Hex string should never have an odd number of chars.
    int byteCount = (end - beg);
    // byteCount includes the '#', so it must be odd and at least 5, meaning two or more whole
    // pairs: "#0403" gives 5, i.e. 2 bytes, while "#040" gives 4 and is rejected.
    if (byteCount < 5 || (byteCount & 1) == 0) {
      ErrorReporter.report("Unexpected end of DN: ", name);
      return null;
    }

    byte[] bytes = new byte[byteCount / 2];
    // Every pair after the '#' passes through hexPairToByte, so a non-hex digit is reported.
    for (int i = 0, p = beg + 1; i < bytes.length; p += 2, i++) {
      bytes[i] = (byte) hexPairToByte(p);
    }
    // Returns the text itself, lowercased and including the '#'.
    return new String(chars, beg, byteCount);
  }

  /**
   * Returns the string between the caller's current position to the next
   * '=' or space char.
   */
  public final String readKeyword() {
    // Skip leading spaces.
    while (pos < length && chars[pos] == ' ') {
      pos++;
    }
    // Nothing but spaces left yields null without any report.
    if (pos == length) {
      return null;
    }

    beg = pos;
    pos++;
    while (true) {
      // A keyword with neither '=' nor a space after it is reported.
      if (pos >= length) {
        ErrorReporter.report("Unexpected end of DN: ", name);
        return null;
      }
      switch (chars[pos]) {
        case '=':
        case ' ':
          // end marks the keyword's end, before any spaces that precede '='.
          end = pos;
          break;
        default:
          pos++;
          continue;
      }
      break;
    }

    while (pos < length && chars[pos] == ' ') {
      pos++;
    }
    if (chars[pos] != '=' || pos == length) {
      ErrorReporter.report("Unexpected end of DN: ", name);
      return null;
    }

    pos++; // Consume '='.

    // Skip space chars between the '=' sign and the attr value.
    while (pos < length && chars[pos] == ' ') {
      pos++;
    }

    // Strip a leading "OID." prefix.
    if ((end - beg > 4) &&
        (chars[beg + 3] == '.') &&
        (chars[beg] == 'O' || chars[beg] == 'o') &&
        (chars[beg + 1] == 'I' || chars[beg + 1] == 'i') &&
        (chars[beg + 2] == 'D' || chars[beg + 2] == 'd')) {
      beg += 4;
    }

    return new String(chars, beg, end - beg);
  }

  /**
   * Returns the string between the caller's current position to the next
   * unescaped {@code terminator} character, or to the terminating {@code
   * length}, whichever is first. Embedded escape sequences are resolved to
   * their associated character. When this routine returns, pos will be set to
   * the index of the next unread character in chars.
   */
  public final String readValue() {
    // Decoding writes start at pos; end tracks the write position and beg the value start.
    end = beg = pos;
    while (pos < length) {
      switch (chars[pos]) {
        case '+':
        case ',':
        case ';':
          // A separator ends the value without being consumed, so findValue finds it at pos.
          return new String(chars, beg, end - beg);

        case '\\':
          // Escapes let a separator such as "\," stay inside the value.
          chars[end++] = readEscapedChar();
          pos++;
          break;

        case ' ':
          // this is a nasty special case. We need to collect spaces
          // as they may be valid and part of the value or just
          // leading/trailing whitespace before another value.
          // We do this by copying characters into chars and
          // keeping track of the outstanding spaces so we can trim
          // if necessary. So:  "AB C  ,"->"AB C" and "AB C  D,"->"AB C  D"
          cur = end;
          pos++;
          chars[end++] = ' ';
          previous_space:
          while (pos < length && chars[pos] == ' ') {
            chars[end++] = ' ';
            pos++;

            /* break if we think we might be at the end of the
             * value. e.g. saw last ' ' in  "xyz =  ABC   ,"
             */
            if (pos == length ||
                chars[pos] == ',' ||
                chars[pos] == '+' ||
                chars[pos] == ';') {
              break previous_space;
            }
          }
          // A separator or the end after the run means the spaces were trailing and are cut off
          // via cur; otherwise they stay and copying goes on.
          if (pos == length || chars[pos] == ',' || chars[pos] == '+' || chars[pos] == ';') {
            return new String(chars, beg, cur - beg);
          }
          break;
        default:
          chars[end++] = chars[pos];
          pos++;
      }
    }

    return new String(chars, beg, end - beg);
  }

  /**
   * Returns the value of the first attribute, in the order the RFC 2253 string lists them, whose
   * type equals attributeType ignoring case; "CN" on "CN=a,O=b" gives "a". Null means no match or
   * a parse failure.
   */
  public String findValue(String attributeType) {
    // Initialize internal state.
    pos = 0;
    beg = 0;
    end = 0;
    cur = 0;
    // A fresh copy on each call, because earlier calls decoded values over the buffer.
    chars = name.toCharArray();
    String keyword = readKeyword();
    if (keyword == null) {
      return null;
    }

    for (; ; ) {
      String value;
      // A keyword followed by nothing, as in "CN=", yields null.
      if (pos == length) {
        return null;
      }
      switch (chars[pos]) {
        case '\"':
          value = readQuotedString();
          break;

        case '#':
          value = readHexString();
          break;

        case '+':
        case ',':
        case ';':
          // empty string value
          value = "";
          break;

        default:
          value = readValue();
      }
      // Values are parsed even when the keyword differs, which is what moves pos on to the next
      // separator.
      if ((attributeType.equalsIgnoreCase(keyword))) {
        return value;
      }
      if (pos >= length) {
        return null;
      }

      // Only a separator may follow a value; it is consumed before the next keyword is read.
      switch (chars[pos]) {
        case ',':
        case ';':
        case '+':
          pos++;
          break;
        default:
          ErrorReporter.report("Malformed DN: ", name);
          return null;
      }
      keyword = readKeyword();

      // A separator with no keyword after it falls through to the malformed report.
      if (keyword == null) {
        break;
      }
    }
    ErrorReporter.report("Malformed DN: ", name);
    return null;
  }
}
