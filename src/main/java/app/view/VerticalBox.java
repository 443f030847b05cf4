/*
 * Lays its children out left to right from its own position, with spacing between them, and aligns
 * each one vertically within the tallest child. Its width and height come from the children. act,
 * draw, invalidate, mappers and effects are forwarded to every child.
 */
package app.view;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.ArrayList;
import java.util.List;

import R.Effect;
import app.mapping.StateMapper;
import app.widget.Widget;

public class VerticalBox extends Widget {
    public enum VerticalAlign { BOTTOM, CENTER, TOP }

    private List<Widget> children = new ArrayList<>();
    // widget 間隔
    private float spacing = 0;
    // 全 widget の width 総和
    private float totalWidth = 0;
    // widget の height 最大値
    private float maxHeight = 0;
    private VerticalAlign alignment = VerticalAlign.BOTTOM;

    private float alignOffset(Widget child) {
        float offset = switch (alignment) {
            case BOTTOM -> 0;
            // CENTER example: a maxHeight of 80 and a child 30 tall give an offset of 25; TOP
            // would give 50.
            case CENTER -> maxHeight / 2 - child.getHeight() / 2;
            case TOP -> maxHeight - child.getHeight();
        };
        return offset;
    }

    /**
     * Uses the children's current sizes; a child resized later is not moved until add,
     * setAlignment, setSpacing or setPosition runs layout again.
     */
    private void layout() {
        float x = getX();
        totalWidth = 0;
        for (Widget c : children)
            totalWidth += c.getWidth();
        // spacing は子ウィジェットの間に 1つ挿入
        totalWidth += spacing * (children.size() - 1);

        maxHeight = 0;
        for (Widget c : children) {
            if (c.getHeight() > maxHeight)
                maxHeight = c.getHeight();
        }

        for (Widget c : children) {
            float y = getY() + alignOffset(c);
            // For a nested box this also re-runs its own layout.
            c.setPosition(x, y);
            x += c.getWidth() + spacing;
        }
    }

    //+++++++++++++++++++++++++++++++++++++++++++
    //
    // Widget method
    //
    //+++++++++++++++++++++++++++++++++++++++++++
    @Override
    public void draw(Batch batch) {
        for (var c : children)
            c.draw(batch);
    }

    @Override
    public void act() {
        for (var c : children)
            c.act();
    }

    @Override
    public float getHeight() {
        // Computed by layout; setSize does not affect the reported size.
        return maxHeight;
    }

    @Override
    public float getWidth() {
        return totalWidth;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        for (var c : children)
            c.invalidate();
    }

    @Override
    public void setMapper(StateMapper mapper) {
        for (var c : children)
            c.setMapper(mapper);
        // Children are updated first, then the box stores the mapper for itself.
        super.setMapper(mapper);
    }

    @Override
    public void setEffect(Effect newEffect) {
        for (var c : children)
            c.setEffect(newEffect);
        super.setEffect(newEffect);
    }

    @Override
    public void setPosition(float x, float y){
        // Moving the box repositions every child relative to the new origin.
        super.setPosition(x, y);
        layout();
    }

    //+++++++++++++++++++++++++++++++++++++++++++
    //
    // VerticalBox method
    //
    //+++++++++++++++++++++++++++++++++++++++++++
    public void add(Widget child) {
        children.add(child);
        layout();
    }
    public void setAlignment(VerticalAlign align){
        alignment = align;
        layout();
    }
    public void setSpacing(float space) {
        spacing = space;
        layout();
    }
}
