/*
 * Draws a texture region as an icon whose colour and blinking come from the current Effect.
 * invalidate advances the colour state, toward the blink mode while on and toward CLEAR while off.
 * draw paints an offset, alpha-scaled copy and then the icon itself in that colour. setOn only
 * records the flag, so it shows after the next invalidate.
 */
package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.widget.CellState;
import app.widget.Widget;

public class IconLabel extends Widget {
    private TextureRegion icon;
    private float scale;
    private CellState blinkMode = CellState.FILL;
    private boolean on;
    private int colorIndex;

    public IconLabel (TextureRegion icon, float scale) {
        this.icon = icon;
        this.scale = scale;
        // The size is the region size times scale, fixed at construction.
        setSize(icon.getRegionWidth() * scale, icon.getRegionHeight() * scale);
    }

    @Override
    public void draw (Batch batch) {
        float x = getX();
        float y = getY();
        Color color = this.effect.getColor(colorIndex);
        batch.setColor(color.r, color.g, color.b, color.a * this.effect.getSpeed());
        batch.draw(this.icon, x + this.effect.getWind().x, y + this.effect.getWind().y, getWidth(), getHeight());
        batch.setColor(color);
        batch.draw(this.icon, x, y, getWidth(), getHeight());
    }

    @Override
    public void invalidate () {
        super.invalidate();
        this.colorIndex = this.effect.nextState(on ? this.blinkMode: CellState.CLEAR, this.mapper,
            this.colorIndex);
    }

    public void setOn (boolean flag) {
        this.on = flag;
    }

    public void setBlinkMode (CellState mode) {
        this.blinkMode = mode;
    }
}
