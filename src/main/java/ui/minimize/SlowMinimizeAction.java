/*
 * Minimizes the app like its parent but reports a progress of 0.9 instead of 1.
 */
package ui.minimize;

import app.GameActivity;

/** MinimizeAction reporting a progress of 0.9. */
public class SlowMinimizeAction extends MinimizeAction {

    public SlowMinimizeAction(GameActivity activity) {
        super(activity);
    }

    @Override
    public float getProgress() {
        return 0.9f;
    }
}
