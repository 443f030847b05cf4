/*
 * Fire variant that jumps straight to each target and adds no row or column glow.
 */
package R;

public class SmokeEffect extends FireEffect {
    public SmokeEffect() {
        step = 300;
        tolerance = 1;
    }

    @Override
    public float getDecay() {
        return 0.0f;
    }
}
