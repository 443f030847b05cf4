/*
 * Flame variant that reaches each jittered target in one nextState call, since its step of 300
 * exceeds the 10 to 195 range; blink states keep fixed levels, and zero decay means CellBoard adds
 * no row or column glow.
 */
package R;

import app.widget.CellState;

public class EmberEffect extends FlameEffect {
    public EmberEffect() {
        step = 300;
        tolerance = 1;
        brightLevel = 100;
    }

    @Override
    public float getDecay() {
        return 0.0f;
    }

    @Override
    protected int levelFor(CellState newState) {
        switch (newState) {
            case CLEAR:
                return minLevel;
            case FILL:
                return maxLevel;
            case BLINK1:
                return dimLevel;
            case BLINK2 :
                return brightLevel;
        }
        return minLevel;
    }
}
