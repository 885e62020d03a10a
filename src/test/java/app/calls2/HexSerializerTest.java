/*
 * Checks that HexSerializer turns a list of strings into text made only of the letters a to p and
 * back into an equal list, and that empty text gives null.
 */
package app.calls2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class HexSerializerTest {

    @Test
    public void storedObjectsComeBackFromTheirLetterText() throws Exception {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("Ann", "+1 555 0100"));
        String text = HexSerializer.serialize(list);
        assertEquals(true, text.matches("[a-p]+"));
        assertEquals(list, HexSerializer.deserialize(text));
        assertNull(HexSerializer.deserialize(""));
    }
}
