/*
 * Turns Serializable objects into text and back. serialize runs Java object serialization and
 * writes each byte as two letters 'a'..'p', high nibble first. deserialize decodes those letters
 * and reads the object back. A null object gives "", and null or "" gives null.
 */
package app.calls2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HexSerializer {

    // Decodes text where each byte is written as two letters 'a'..'p'.
    public static byte[] hexToBytes(String str) {
        // An odd-length input rounds down here, but the loop still reads charAt(i + 1) past the
        // end and throws StringIndexOutOfBoundsException.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i + 1);
            // Compound assignment narrows back to byte. For example, "pp" gives (byte)240 = -16,
            // then -16 + 15 = -1.
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }

    public static Object deserialize(String s) throws IOException, ClassNotFoundException {
        if (s == null || s.length() == 0) {
            return null;
        }

        ByteArrayInputStream b = new ByteArrayInputStream(hexToBytes(s));
        return new ObjectInputStream(b).readObject();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops sign extension, so byte -1 gives 15 twice and encodes as "pp".
            result.append((char) (((bytes[i] >> 4) & 0xf) + 'a'))
                    .append((char) (((int) bytes[i] & 0xf) + 'a'));
        }
        return result.toString();
    }

    public static String serialize(Serializable object) throws IOException {
        if (object == null) {
            return "";
        }
        
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ObjectOutputStream o = new ObjectOutputStream(b);
        o.writeObject(object);
        // Closing flushes buffered serialization data before the bytes are taken.
        o.close();
        return bytesToHex(b.toByteArray());
    }
}
