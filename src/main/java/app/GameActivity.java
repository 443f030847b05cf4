/*
 * Android entry point that starts BrickGame with the default libGDX configuration and passes a
 * MinimizeAction built from this activity as the back handler.
 */
package app;

import android.os.Bundle;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import ui.minimize.MinimizeAction;

/**
 * The Android start: runs the game, and the back key in the options screen minimizes the app.
 */
public class GameActivity extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run before initialize sets up the game's view.
        super.onCreate(savedInstanceState);
        initialize(new BrickGame(new MinimizeAction(this)), new AndroidApplicationConfiguration());
    }
}
