/*
 * Flame glow between levels 10 and 195 on a two-color gradient. The blink states alternate between
 * dim and bright in opposite phase as reset calls toggle blinkOn.
 */
package R;

import com.badlogic.gdx.graphics.Color;

import app.widget.CellState;

public class FlameEffect extends FireEffect {
    protected int dimLevel = 50;
    protected int brightLevel = 150;
    protected int blinkPeriod = 4;
    protected int blinkCounter = blinkPeriod;
    protected boolean blinkOn = false;

    public FlameEffect() {
        minLevel = 10;
        maxLevel = 195;
        step = 17;
        gradient = new GradientGenerator.GradientBuilder()
                    .addStep(new GradientStep(0.0f, new Color(5)))
                    .addStep(new GradientStep(1.0f, new Color(195)))
                    .build()
                    .buildColors(maxLevel + 1);
    }

    public void reset() {
        // 明滅カウンタを進め、周期ごとに明滅を切り替える
        blinkCounter--;
        // The counter runs from 4 down to -4, so blinkOn flips on every eighth reset call.
        if (blinkCounter <= -blinkPeriod) {
            blinkOn = !blinkOn;
            blinkCounter = blinkPeriod;
        }
        super.reset();
    }

    @Override
    protected int levelFor(CellState newState) {
        switch (newState) {
            case CLEAR:
                return minLevel;
            case FILL:
                return maxLevel;
            case BLINK1:
                // BLINK1 and BLINK2 always show opposite levels, so paired cells swap brightness
                // at each flip.
                return blinkOn ? brightLevel : dimLevel;
            case BLINK2:
                return blinkOn ? dimLevel : brightLevel;
        }
        return minLevel;
    }
}
