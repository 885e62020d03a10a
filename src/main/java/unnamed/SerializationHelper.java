package unnamed;

import java.io.IOException;
import java.io.Serializable;

import app.calls2.HexSerializer;

/**
 * The one codec of cached objects in preferences: Java serialization as hex text (HexSerializer).
 */
public class SerializationHelper {
    public static String serialize(Serializable object) throws IOException { return HexSerializer.serialize(object); }
    public static Object deserialize(String text) throws IOException, ClassNotFoundException { return HexSerializer.deserialize(text); }
}
