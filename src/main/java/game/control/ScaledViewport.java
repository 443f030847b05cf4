/*
 * Shrinks or grows the screen area an ExtendViewport uses by a fixed factor, keeping that area
 * centered in the given bounds.
 */
package game.control;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/** Viewport scaled by a factor around the center of the given screen bounds. */
public class ScaledViewport extends ExtendViewport {
    private float scale;

    public ScaledViewport(float worldWidth, float worldHeight, Camera camera, float scale) {
        super(worldWidth, worldHeight, camera);
        this.scale = scale;
    }

    @Override
    public void setScreenBounds(int x, int y, int width, int height) {
        // Width 1000, x 0 and scale 0.8 give calcX 100 and width 800.
        int calcX = (int)(x + (width / 2f - width * scale / 2f));
        int calcY = (int)(y + (height / 2f - height * scale / 2f));

        super.setScreenBounds(calcX, calcY, (int)(width * scale), (int)(height * scale));
    }
}
