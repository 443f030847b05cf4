/*
 * Expands position/color stops into a fixed-size Color array by linear interpolation. The builder
 * collects the stops and freezes them into an unmodifiable list for the generator.
 */
package R;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// ベース色からグラデーションを生成
public class GradientGenerator {
    private final List<GradientStep> steps;

    GradientGenerator(List<GradientStep> steps) {
        this.steps = steps;
    }
    /**
     * Each stop fills the indices from the previous stop's end up to (int)(numColors * position),
     * blending from the previous color. Example: with 256 colors and stops at 0.0 and 0.2, indices
     * 0 to 50 are filled with blend i/51. Needs at least one stop and ascending positions; indices
     * past the last stop's end stay null.
     */
    public Color[] buildColors(int numColors) {
        int start = 0;
        GradientStep lastStep = steps.get(0);
        Color[] colors = new Color[numColors];
        for (var step : steps) {
            int end = (int) (numColors * step.getPosition());
            for (int i = start; i < end; ++i) {
                float blend = (float) (i - start) / (end - start);
                // lerp modifies its receiver, so copying lastStep's color first keeps the stop's
                // own Color unchanged.
                colors[i] = new Color(lastStep.getColor()).lerp(step.getColor(), blend);
            }
            lastStep = step;
            start = end;
        }
        return colors;
    }
    public static class GradientBuilder {
        private ArrayList<GradientStep> baseSteps;

        GradientBuilder() {
        }

        public GradientGenerator build() {
            int steps = baseSteps == null ? 0 : baseSteps.size();
            List<GradientStep> immutableSteps;
            switch (steps) {
                case 0:
                    immutableSteps = Collections.emptyList();
                    break;
                case 1:
                    immutableSteps = Collections.singletonList(baseSteps.get(0));
                    break;
                default:
                    immutableSteps = Collections.unmodifiableList(new ArrayList<>(baseSteps));
            }
            return new GradientGenerator(immutableSteps);
        }
        public GradientBuilder addStep(GradientStep step) {
            if (baseSteps == null)
                baseSteps = new ArrayList<>();
            baseSteps.add(step);
            return this;
        }
        public String toString() {
            return "GradientGenerator.GradientGeneratorBuilder(gradientSteps=" + baseSteps + ")";
        }
    }
}
