/*
 * Immutable stop that pairs a gradient position, a fraction of the array length, with the Color
 * stored as given.
 */
package R;

import com.badlogic.gdx.graphics.Color;

public class GradientStep {
    private final float position;
    private final Color color;

    public GradientStep(float position, Color color) {
        this.position = position;
        this.color = color;
    }
    public Color getColor() {
        return this.color;
    }
    public float getPosition() {
        return this.position;
    }
}
