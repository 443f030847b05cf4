/*
 * Turns raw key codes into GameKey presses and releases stored in a shared KeyStates. The codes
 * can come from the keyboard, gamepad buttons or the d-pad events AnalogKeyMapper sends. A down or
 * up event looks up its GameKey and marks it pressed or released. The return value reports whether
 * the code was recognised.
 */
package app.input;

import com.badlogic.gdx.Input;

public class KeyCodeMapper {

    private KeyStates keyStates;
    /**
     * While true, which is the default, up on the d-pad or W acts as ACTION instead of UP; either
     * way KeyStates also presses ACTION_UP.
     */
    private boolean dpadMode;

    public KeyCodeMapper(KeyStates keyStates) {
        this.keyStates = keyStates;
        this.dpadMode = true;
    }

    /**
     * The d-pad codes match those AnalogKeyMapper sends for its axes. Unknown codes become OTHER.
     */
    private GameKey toKey(int keycode) {
        switch (keycode) {
            case Input.Keys.DPAD_LEFT:
            case Input.Keys.A:
                return GameKey.LEFT;
            case Input.Keys.DPAD_RIGHT:
            case Input.Keys.D:
                return GameKey.RIGHT;
            case Input.Keys.DPAD_DOWN:
            case Input.Keys.S:
                return GameKey.DOWN;
            case Input.Keys.DPAD_CENTER:
            case Input.Keys.SPACE:
            case Input.Keys.ENTER:
            case Input.Keys.BUTTON_A:
            case Input.Keys.BUTTON_B:
            case Input.Keys.BUTTON_X:
            case Input.Keys.BUTTON_Y:
                return GameKey.ACTION;
            case Input.Keys.DPAD_UP:
            case Input.Keys.W: {
                return dpadMode ? GameKey.ACTION : GameKey.UP;
            }
            case Input.Keys.BUTTON_START: {
                return GameKey.MENU;
            }
            case Input.Keys.BUTTON_SELECT: {
                return GameKey.PAUSE;
            }
            case Input.Keys.BACK:
            case Input.Keys.BACKSPACE:
            case Input.Keys.ESCAPE: {
                return GameKey.BACK;
            }
            default: {
                return GameKey.OTHER;
            }
        }
    }

    /**
     * An unknown code still sets OTHER in KeyStates, but the method returns false to report it as
     * unhandled.
     */
    public boolean onKeyDown(int keyCode) {
        GameKey key = toKey(keyCode);
        keyStates.setKey(key, true);
        return key != GameKey.OTHER;
    }

    public boolean onKeyTyped(char character) {
        return false;
    }

    public boolean onKeyUp(int keyCode) {
        GameKey key = toKey(keyCode);
        keyStates.setKey(key, false);
        return key != GameKey.OTHER;
    }

    public void setDpadMode(boolean dpadMode) {
        this.dpadMode = dpadMode;
    }
}
