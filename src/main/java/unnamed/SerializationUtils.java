/*
 * A second entry point to SerializationHelper's hex codec; output and exceptions are the same, so
 * each class reads the other's strings.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

public class SerializationUtils {
    public static String serialize(Serializable object) throws IOException { return SerializationHelper.serialize(object); }
    public static Object deserialize(String text) throws IOException, ClassNotFoundException { return SerializationHelper.deserialize(text); }
}
