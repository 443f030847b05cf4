/*
 * Keeps one KeyState per GameKey, choosing the held or simple kind from isRepeatable, and exposes
 * each key's frame count through getFrames.
 */
package app.input;

import java.util.HashMap;
import java.util.Map;

public class KeyStates {

    private Map<GameKey, KeyState> keyStates = new HashMap<GameKey, KeyState>();

    public KeyStates() {
        for (GameKey key : GameKey.values()) {
            keyStates.put(key, key.isRepeatable() ? new HeldKeyState() : new SimpleKeyState());
        }
    }

    /**
     * Releases every key and applies it with two updates, since a held key's release counts one
     * update late.
     */
    public void reset() {
        for (KeyState state : keyStates.values()) {
            state.setPressed(false);
            state.update();
            state.update();
        }
    }

    public int getFrames(GameKey key) {
        return keyStates.get(key).getCount();
    }

    /**
     * Call once per frame so counts advance; a key pressed since the last call reads 1 after this
     * one.
     */
    public void update() {
        for (KeyState state : keyStates.values()) {
            state.update();
        }
    }

    public void setKey(GameKey key, boolean pressed) {
        keyStates.get(key).setPressed(pressed);
        // ACTION_UP mirrors both UP and ACTION, so either one rotates a piece in TetrisScreen;
        // whichever changed last sets its state.
        if (key == GameKey.UP || key == GameKey.ACTION) {
            keyStates.get(GameKey.ACTION_UP).setPressed(pressed);
        }
    }
}
