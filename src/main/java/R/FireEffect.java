/*
 * Default glow: nextState moves a cell's integer level toward the target that levelFor picks for
 * the mapped state, by at most step per call, and jitters lit targets so they flicker. getColor
 * indexes a gradient precomputed with maxLevel + 1 entries. Subclasses retune the behavior by
 * overwriting the protected fields in their constructors and by overriding levelFor.
 */
package R;

import com.badlogic.gdx.graphics.Color;

import java.util.Random;

import app.mapping.StateMapper;
import app.widget.CellState;
import com.badlogic.gdx.math.Vector2;

public class FireEffect implements Effect {
    // 影を描画する際のずらし量
    protected static Vector2 wind = new Vector2(2.0f, -2.0f);
    // 背景の発光強度
    protected int minLevel = 2;
    /**
     * The levels array below is built during field initialization as {2, 61, 114, 191}, before any
     * subclass constructor changes minLevel.
     */
    protected int maxLevel = 255;
    // 状態ごとの発光強度（空、暗、中、明）
    protected int[] levels = {minLevel,
        (int)(255 * 0.24f),
        (int)(255 * 0.45f),
        (int)(255 * 0.75f)};
    // 消炎の速さ
    protected int step = 12;
    // 明滅の際の発光強度の許容値
    protected int tolerance = 5;
    // 明滅の強度をゆらがせるためのもの
    protected Random random = new Random();
    // r,g,b,a の値
    protected Color[] gradient = new GradientGenerator.GradientBuilder()
                                  .addStep(new GradientStep(0.0f, new Color(0x88888833)))
                                  .addStep(new GradientStep(0.2f, new Color(0xBC8550FF)))
                                  .addStep(new GradientStep(0.3f, new Color(0x8E524CFF)))
                                  .addStep(new GradientStep(0.4f, new Color(0x4751B0FF)))
                                  .addStep(new GradientStep(0.5f, new Color(0x266EC0FF)))
                                  .addStep(new GradientStep(0.6f, new Color(0x2288B4FF)))
                                  .addStep(new GradientStep(0.7f, new Color(0x32A19EFF)))
                                  .addStep(new GradientStep(0.8f, new Color(0x077C72FF)))
                                  .addStep(new GradientStep(0.9f, new Color(0x077C72FF)))
                                  .addStep(new GradientStep(1.0f, new Color(0x077C72FF)))
                                  .build()
                                  .buildColors(maxLevel + 1);
    @Override
    public void reset() {
    }

    @Override
    public int nextState(CellState state, StateMapper mapper, int level) {
        // Lit cells already within tolerance of their target keep their level; a CLEAR target
        // skips both the hold and the jitter.
        int nextlevel = levelFor(mapper.apply(state));
        // 次の状態が空でなく、発光強度が明滅許容範囲内ならそのまま
        if (nextlevel != levelFor(CellState.CLEAR)
            && Math.abs(level - nextlevel) <= tolerance)
             return level;
        // 次の状態が空でないなら、明滅のためにゆらがせる
        if (nextlevel != levelFor(CellState.CLEAR)) {
            // The offset lies in [-tolerance, tolerance - 1], for example -5 to 4; tolerance must
            // be at least 1 or nextInt throws.
            int r = random.nextInt(tolerance * 2) - tolerance;
            nextlevel += r;
        }

        int delta;
        if (nextlevel > level) {
            delta = step;
        } else {
            delta = -step;
        }

        // Snap to the target on overshoot: from level 0 toward CLEAR's 2, a step of 12 gives 12,
        // which is snapped back to 2.
        level = level + delta;
        if (level >  nextlevel && delta > 0 ||
            level <  nextlevel && delta < 0) {
            level = nextlevel;
        }
        if (level > maxLevel)
            return maxLevel;
        if (level < minLevel)
            return minLevel;
        return level;
    }

    @Override
    public int getMinLevel() {
        return minLevel;
    }

    @Override
    public Vector2 getWind() {
        // Returns the static vector itself, which every instance shares.
        return wind;
    }

    @Override
    public float getSpeed() {
        return 0.2f;
    }

    @Override
    public float getDecay() {
        return 0.008f;
    }

    @Override
    public Color getColor(int level) {
        // Clamping lets CellBoard pass levels raised by its row and column sums.
        if (level > maxLevel)
            level = maxLevel;
        if (level < minLevel)
            level = minLevel;
        return gradient[level];
    }

    /**
     * Targets here: CLEAR 2, BLINK2 61, FILL 114, BLINK1 191.
     */
    protected int levelFor(CellState newState) {
        switch (newState) {
            case CLEAR:
                return levels[0];
            case FILL:
                return levels[2];
            case BLINK1:
                return levels[3];
            case BLINK2:
                return levels[1];
        }
        return levels[0];
    }
}
