/*
 * Tests how KeyCodeMapper turns key codes into GameKey presses held in KeyStates, whose update()
 * advances the frame count that getFrames reports. Events come before update(), and counts are
 * read after it.
 */
package app.input;

import com.badlogic.gdx.Input.Keys;
import org.junit.Test;

import static org.junit.Assert.*;

public class KeyStatesTest {
    private final KeyStates states = new KeyStates();
    private final KeyCodeMapper mapper = new KeyCodeMapper(states);

    private void assertFrames(int up, int action, int actionUp) {
        assertEquals(up, states.getFrames(GameKey.UP));
        assertEquals(action, states.getFrames(GameKey.ACTION));
        assertEquals(actionUp, states.getFrames(GameKey.ACTION_UP));
    }

    @Test
    public void arrowUpIsActionInDpadModeAndUpOtherwise() {
        // In the default d-pad mode the up arrow counts as ACTION and not as UP, and ACTION_UP is
        // counted as well.
        assertTrue(mapper.onKeyDown(Keys.UP));
        states.update();
        assertFrames(0, 1, 1);
        assertTrue(mapper.onKeyUp(Keys.UP));
        states.update();
        states.update();
        // With d-pad mode off, the same key counts as UP, while ACTION_UP is still counted.
        mapper.setDpadMode(false);
        mapper.onKeyDown(Keys.UP);
        states.update();
        assertFrames(1, 0, 1);
    }

    @Test
    public void unmappedCodesAreNotHandledAndCountAsOther() {
        // F1 is reported as unhandled, yet it still counts as OTHER for one frame.
        assertFalse(mapper.onKeyDown(Keys.F1));
        states.update();
        assertEquals(1, states.getFrames(GameKey.OTHER));
        assertFalse(mapper.onKeyUp(Keys.F1));
    }

    /** A key pressed and let go between two updates counts for one update. */
    @Test
    public void aTapCountsOnce() {
        // Space maps to ACTION, Escape to BACK and BUTTON_SELECT to PAUSE; every key here is both
        // pressed and released before the update.
        for (int code : new int[]{Keys.LEFT, Keys.SPACE, Keys.ESCAPE, Keys.BUTTON_SELECT}) {
            mapper.onKeyDown(code);
            mapper.onKeyUp(code);
        }
        states.update();
        for (GameKey key : new GameKey[]{GameKey.LEFT, GameKey.ACTION, GameKey.BACK, GameKey.PAUSE}) {
            assertEquals(key.name(), 1, states.getFrames(key));
        }
        // The next update drops the tapped key back to zero.
        states.update();
        assertEquals(0, states.getFrames(GameKey.LEFT));
    }

    @Test
    public void resetReleasesEveryKey() {
        mapper.onKeyDown(Keys.LEFT);
        mapper.onKeyDown(Keys.ESCAPE);
        states.update();
        // LEFT and Escape are still held when reset() is called, and after the following update
        // every key reads zero frames.
        states.reset();
        states.update();
        for (GameKey key : GameKey.values()) {
            assertEquals(key.name(), 0, states.getFrames(key));
        }
    }
}
