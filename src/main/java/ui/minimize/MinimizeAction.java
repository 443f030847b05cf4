package ui.minimize;

import app.GameActivity;
import app.util.Animated;

/** Minimizes the app by moving the activity's task to the back. */
public class MinimizeAction implements Animated {

    /**
     * Android's moveTaskToBack(true) minimizes the whole task even when this activity is not its
     * root.
     */
    private final GameActivity activity;

    public MinimizeAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getProgress() {
        return 1;
    }

    @Override
    public void reset() {
        // Minimizing happens on reset(), right away, whatever progress is reported.
        activity.moveTaskToBack(true);
    }
}
