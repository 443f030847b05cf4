/*
 * Lists the logical keys that device key codes map to, each with a flag that picks which KeyState
 * kind KeyStates gives it.
 */
package app.input;

public enum GameKey {

    // Game keys
    LEFT(true),
    RIGHT(true),
    UP(true),
    DOWN(true),
    ACTION(true),
    ACTION_UP(true),

    // Non-game keys
    BACK(true), MENU(true), PAUSE(true), OTHER(true);

    private final boolean repeatable;

    private GameKey(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public boolean isRepeatable() {
        return repeatable;
    }
}
