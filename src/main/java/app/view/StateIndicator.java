/*
 * Nine-patch panel that glows with the effect's color. invalidate moves its level toward the
 * mapped FILL state while active and toward CLEAR otherwise, and draw renders a faint offset glow
 * under the solid panel.
 */
package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;

import app.widget.CellState;
import app.widget.Widget;

public class StateIndicator extends Widget {
    private boolean active;
    private int level;

    // active 時に表示する状態
    private CellState activeState = CellState.FILL;
    private NinePatch panel;

    public StateIndicator(NinePatch panel) {
        this.panel = panel;
    }

    /**
     * The pad getters expose the nine-patch's content insets so callers can place content inside
     * it.
     */
    public float getPadLeft() {
        return panel.getPadLeft();
    }

    public float getPadRight() {
        return panel.getPadRight();
    }

    public float getPadTop() {
        return panel.getPadTop();
    }

    public float getPadBottom() {
        return panel.getPadBottom();
    }

    public void setActive(boolean newActive) {
        active = newActive;
    }

    //+++++++++++++++++++++++++++++++++++++++++++
    //
    // Widget method
    //
    //+++++++++++++++++++++++++++++++++++++++++++
    @Override
    public void draw(Batch batch) {
        // Requires an effect set through setEffect; level starts at 0 and getColor clamps it.
        Color lightColor = effect.getColor(level);

        // 発光部の表示
        float a = lightColor.a * effect.getSpeed();
        batch.setColor(lightColor.r, lightColor.g, lightColor.b, a);
        panel.draw(batch, this.x + effect.getWind().x, this.y + effect.getWind().y, getWidth(), getHeight());

        // 土台の表示
        batch.setColor(lightColor);
        panel.draw(batch, this.x, this.y, getWidth(), getHeight());
    }

    @Override
    public void invalidate() {
        super.invalidate();
        level = effect.nextState(active ? activeState : CellState.CLEAR, mapper, level);
    }
}
