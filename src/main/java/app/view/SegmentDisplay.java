/*
 * Shows an integer as a row of seven-segment digits, each built from layered glyph regions whose
 * colours come from Effect states. setValue turns the number into one segment mask per digit,
 * right-aligned. invalidate then advances every glyph's colour state, with lit glyphs moving
 * toward the display's mode and unlit ones toward CLEAR. draw paints an offset pass and then a
 * regular pass. Mask and mode changes only appear after the next invalidate.
 */
package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.assets.Assets;
import app.assets.AnimationId;
import app.widget.CellState;
import app.widget.Widget;
import com.badlogic.gdx.utils.Array;

public class SegmentDisplay extends Widget {
    private int value = 0;
    private int digitCount = 0;
    private int[] digits;
    // seven-segment bit masks for 0-9, then blank (index 10) and minus (index 11)
    private int[] segmentPatterns = { 63, 6, 91, 79, 102, 109, 125, 7, 127, 111, 0, 64 };
    private int[] colors;

    private Array<TextureRegion> glyphs;
    private CellState mode = CellState.FILL;
    private int advance;
    private int glyphHeight;

    public SegmentDisplay (Assets assets, int digitCount) {
        this.digitCount = digitCount;
        this.digits = new int[digitCount];

        for (int i = 0; i < this.digits.length; ++i)
            this.digits[i] = segmentPatterns[10];

        this.glyphs = assets.getAnimation(AnimationId.DIGIT_SEGMENTS);
        this.advance = this.glyphs.get(0).getRegionWidth();
        this.glyphHeight = this.glyphs.get(0).getRegionHeight();
        // Digit i owns colors[i * glyphs.size] up to, but not including, colors[(i + 1) * glyphs.size].
        colors = new int[digitCount * this.glyphs.size];
        // value starts at -1 so that setValue(0) passes its equality check; with the default 0 the
        // call would return early and leave every digit blank.
        this.value = -1;
        setValue(0);
    }

    /**
     * index is the digit's first slot in colors. All of a digit's glyph layers are drawn at the
     * same position, each in its own colour.
     */
    private void drawDigits (Batch batch, float x, float y, int index, float alpha) {
        for (int k = 0; k < this.glyphs.size; k++) {
            Color color = this.effect.getColor(colors[k + index]);
            batch.setColor(color.r, color.g, color.b, color.a * alpha);
            batch.draw(this.glyphs.get(k), x, y);
        }
    }

    private void updateColors (int pat, int index) {
        for (int i = 0; i < this.glyphs.size; ++i) {
            // Bit i of the mask lights glyph i; for the digit 1 (mask 6), only glyphs 1 and 2 take
            // the mode.
            boolean state = (1 << i & pat) > 0;
            this.colors[index + i] = this.effect.nextState(state ? this.mode : CellState.CLEAR,
                this.mapper, this.colors[index + i]);
        }
    }

    @Override
    public void draw (Batch batch) {
        float x = getX();
        float y = getY();

        // offset pass first, then the regular pass on top
        for (int i = 0; i < digitCount; ++i) {
            drawDigits(batch, this.advance * i + x + this.effect.getWind().x,
                y + this.effect.getWind().y, i * this.glyphs.size, this.effect.getSpeed());
        }

        for (int i = 0; i < digitCount; ++i)
            drawDigits(batch, x + this.advance * i, y, i * this.glyphs.size, 1f);
    }

    /**
     * Width and height come from the glyph dimensions, not from setSize.
     */
    @Override
    public float getHeight () {
        return this.glyphHeight;
    }

    @Override
    public float getWidth () {
        return this.digitCount * this.advance;
    }

    @Override
    public void invalidate () {
        super.invalidate();

        for (int i = 0; i < this.digitCount; ++i) {
            updateColors(this.digits[i], i * this.glyphs.size);
        }
    }

    public int getValue () {
        return this.value;
    }

    public void setMode (CellState mode) {
        this.mode = mode;
    }

    /**
     * Example with 6 digits: 42 gives four blanks and then masks 102 and 91. On 2 digits, -5 gives
     * 64 and 109. 1234567 keeps only its last six characters, so the leading 1 is lost.
     */
    public void setValue (int number) {
        if (number == this.value)
            return;

        this.value = number;

        String s = "" + this.value;

        for (int i = 0; i < this.digits.length; ++i)
            this.digits[i] = segmentPatterns[10];

        // Characters are read from the end, so the number is right-aligned and unused leading
        // digits stay blank.
        for (int i = 0; i < s.length() && i < this.digitCount; ++i) {
            char c = s.charAt(s.length() - 1 - i);
            int digit = (c == '-') ? 11 : Integer.parseInt("" + c);
            digit = (digit < 0) ? 0 : (digit >= segmentPatterns.length) ? 10 : digit;
            this.digits[this.digits.length - 1 - i] = segmentPatterns[digit];
        }
    }
}
