package game.control;

import app.state.GameMode;

/** A listener that is invoked when selected game mode changes */
public interface ModeListener {
    /**
     * Called after the new mode's reset(); select() calls it even when the mode is unchanged.
     */
    void onModeChanged(GameMode newMode);
}
