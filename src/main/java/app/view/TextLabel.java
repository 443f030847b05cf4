package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.c_2;

import app.widget.CellState;
import app.widget.Widget;
import q.l_2;

/**
 * Draws the text twice. The first copy is offset by the effect's wind with alpha scaled by its
 * speed, and the plain copy goes on top.
 */
public class TextLabel extends Widget {
    private String text;
    private BitmapFont font;
    private float scale;
    private CellState blinkMode = CellState.FILL;
    private boolean lit;
    private int colorIndex;
    private c_2 layout;

    public TextLabel (String text, BitmapFont font, float scale) {
        this.text = text;
        this.font = font;
        this.scale = scale;
        layout = new c_2();
        layout.g(font, text);
        font.getRegion().f().w(l_2.a_2.Linear, l_2.a_2.Linear);
        // This changes the passed font for every label sharing it. Fractional wind offsets are
        // then not snapped.
        font.setUseIntegerPositions(false);
        // The size comes from the unscaled text layout times scale.
        setSize(layout.d * scale, layout.e * scale);
    }

    @Override
    public void draw (a_2 bat) {
        float x = getX();
        float y = getY();
        font.getData().k(scale);
        Color color = this.effect.getColor(colorIndex);
        font.setColor(color.r, color.g, color.b, color.a * this.effect.getSpeed());
        // BitmapFont draws downward from y, so the label's height is added to place the text
        // inside its bounds.
        font.draw(bat, text, x + this.effect.getWind().x, y + this.effect.getWind().y + getHeight());
        font.setColor(color);
        font.draw(bat, text, x, y + getHeight());
    }

    @Override
    public void invalidate () {
        super.invalidate();
        // The previous index is passed back so the blink continues from it. When the label is
        // unlit, it goes toward CLEAR.
        colorIndex = this.effect.blink(lit ? blinkMode: CellState.CLEAR, this.time, colorIndex);
    }

    public void setLit (boolean flag) {
        this.lit = flag;
    }
}
