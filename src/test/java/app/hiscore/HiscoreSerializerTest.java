/*
 * Tests HiscoreSerializer's bar-separated text form: a state survives a round trip, and text of
 * another version or with a wrong number of fields is refused with a HiscoreException.
 */
package app.hiscore;

import org.junit.Test;

import static org.junit.Assert.*;

public class HiscoreSerializerTest {
    private final HiscoreSerializer serializer = new HiscoreSerializer();

    @Test
    public void roundTripKeepsAKeyWithABar() throws HiscoreException {
        HiscoreState state = HiscoreState.builder().setGameKey("a|b").setGameVersion(2)
            .setScore(150).setLevel(3).setSpeed(4).build();
        String text = serializer.serialize(state);
        // The format version 1 comes first, and the game key is written encoded so that the bar
        // inside it does not add a field.
        assertEquals("1|YXxi|2|150|3|4", text);
        assertEquals(state, serializer.deserialize(text));
    }

    @Test
    public void refusesOtherVersionsMissingAndNonNumericFields() {
        // One case each: version 2, only four fields, and a non-numeric score.
        for (String text : new String[]{"2|YXxi|2|150|3|4", "1|YXxi|2|150", "1|YXxi|2|x|3|4"}) {
            try {
                serializer.deserialize(text);
                fail("accepted " + text);
            } catch (HiscoreException expected) {
            }
        }
    }
}
