/*
 * Draws a fixed string in a bitmap font, with colour and blinking from the current Effect, like
 * the icons and digits. invalidate moves the colour state toward the blink mode while lit and
 * toward CLEAR otherwise. draw paints an offset, alpha-scaled copy and then the text.
 */
package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import app.widget.CellState;
import app.widget.Widget;
import com.badlogic.gdx.graphics.Texture;

public class TextLabel extends Widget {
    private String text;
    private BitmapFont font;
    private float scale;
    private CellState blinkMode = CellState.FILL;
    private boolean lit;
    private int colorIndex;
    private GlyphLayout layout;

    public TextLabel (String text, BitmapFont font, float scale) {
        this.text = text;
        this.font = font;
        this.scale = scale;
        layout = new GlyphLayout();
        layout.setText(font, text);
        // The filter and integer-position settings change the font object itself, so they apply to
        // every label that shares it.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.setUseIntegerPositions(false);
        setSize(layout.width * scale, layout.height * scale);
    }

    @Override
    public void draw (Batch batch) {
        float x = getX();
        float y = getY();
        // The scale is set on the font data before each draw because the font may be shared
        // between labels with different scales.
        font.getData().setScale(scale);
        Color color = this.effect.getColor(colorIndex);
        font.setColor(color.r, color.g, color.b, color.a * this.effect.getSpeed());
        font.draw(batch, text, x + this.effect.getWind().x, y + this.effect.getWind().y + getHeight());
        font.setColor(color);
        // BitmapFont.draw treats y as the top of the text, so the label's top edge is passed.
        font.draw(batch, text, x, y + getHeight());
    }

    @Override
    public void invalidate () {
        super.invalidate();
        colorIndex = this.effect.nextState(lit ? blinkMode: CellState.CLEAR, this.mapper, colorIndex);
    }

    public void setLit (boolean flag) {
        this.lit = flag;
    }
}
