/*
 * Holds shared color constants; BLACK is libGDX's own Color.BLACK instance.
 */
package app.assets;

import com.badlogic.gdx.graphics.Color;

/**
 * All unchanging colors.
 */
public class ColorConstants {
    public static final Color BLACK = Color.BLACK;
}
