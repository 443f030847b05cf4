package app.input;

public class KeyCodeMapper {

    private KeyStates keyStates;
    private boolean dpadMode;

    public KeyCodeMapper(KeyStates keyStates) {
        this.keyStates = keyStates;
        this.dpadMode = true;
    }

    /**
     * Codes 21, 22 and 20 match those AnalogKeyMapper sends for its axes. Unknown codes become
     * OTHER.
     */
    private GameKey toKey(int keycode) {
        switch (keycode) {
            case 21:
            case 29:
                return GameKey.LEFT;
            case 22:
            case 32:
                return GameKey.RIGHT;
            case 20:
            case 47:
                return GameKey.DOWN;
            case 23:
            case 62:
            case 66:
            case 96:
            case 97:
            case 99:
            case 100:
                return GameKey.ACTION;
            case 19:
            case 51: {
                // In dpad mode, which is the default, this code acts as ACTION. Either way
                // KeyStates also sets ACTION_UP.
                return dpadMode ? GameKey.ACTION : GameKey.UP;
            }
            case 108: {
                return GameKey.MENU;
            }
            case 109: {
                return GameKey.PAUSE;
            }
            case 4:
            case 67:
            case 111: {
                return GameKey.BACK;
            }
            default: {
                return GameKey.OTHER;
            }
        }
    }

    public boolean onKeyDown(int keyCode) {
        GameKey key = toKey(keyCode);
        keyStates.setKey(key, true);
        // Returns false for unmapped codes, so they are not reported as handled.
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
