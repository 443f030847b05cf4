/*
 * Starts the desktop build. It opens a 1024x640 window titled Brick Game, keeps preferences under
 * .brickgame/ as an external file, and runs BrickGame with a back handler whose reset iconifies
 * the window.
 */
package app;

import app.util.Animated;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;

/**
 * The desktop start: runs the game in a window; the back key in the options screen iconifies it.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Brick Game");
        config.setWindowedMode(1024, 640);
        config.setPreferencesConfig(".brickgame/", Files.FileType.External);
        // The Lwjgl3Application constructor runs the game loop, so main returns only after the
        // window closes.
        new Lwjgl3Application(new BrickGame(new Animated() {
            @Override
            public float getProgress() {
                // Always 1: the action has no running state to report.
                return 1;
            }

            @Override
            public void reset() {
                ((Lwjgl3Graphics) Gdx.graphics).getWindow().iconifyWindow();
            }
        }), config);
    }
}
