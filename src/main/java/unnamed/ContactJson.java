package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Encodes the phone-contacts cache with the codec its readers use (SerializationHelper).
 */
public class ContactJson {
    public static String toJson(ArrayList<?> contacts) throws IOException { return SerializationHelper.serialize(contacts); }
}
