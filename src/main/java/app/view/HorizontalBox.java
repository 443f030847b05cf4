/*
 * Stacks its children along increasing y from its own position, with spacing between them, and
 * aligns each one horizontally within the widest child. Its size is computed from the children.
 * Mappers, effects, act, draw and invalidate are passed down to every child.
 */
package app.view;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.ArrayList;
import java.util.List;

import R.Effect;
import app.mapping.StateMapper;
import app.widget.Widget;

public class HorizontalBox extends Widget {
    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    private List<Widget> children = new ArrayList<>();
    private float spacing = 0;
    private float maxWidth = 0;
    private float totalHeight = 0;
    private HorizontalAlign alignment = HorizontalAlign.LEFT;

    private float alignOffset(Widget child) {
        return switch (alignment) {
            case LEFT -> 0;
            // CENTER example: a maxWidth of 100 and a child 40 wide give an offset of 30.
            case CENTER -> maxWidth / 2 - child.getWidth() / 2;
            case RIGHT -> maxWidth - child.getWidth();
        };
    }

    /**
     * Positions use the children's sizes at this moment; a child resized later moves only when
     * add, setAlignment, setSpacing or setPosition runs layout again.
     */
    private void layout() {
        maxWidth = 0;
        for (Widget c : children) {
            if (c.getWidth() > maxWidth)
                maxWidth = c.getWidth();
        }

        totalHeight = 0;
        for (Widget c : children)
            totalHeight += c.getHeight();
        totalHeight += spacing * (children.size() - 1);

        float y = getY();
        for (Widget c : children) {
            float x = getX() + alignOffset(c);
            // Setting a nested box's position re-runs that box's own layout.
            c.setPosition(x, y);
            y += c.getHeight() + spacing;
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
        // These overrides ignore setSize; the box's size comes only from layout.
        return totalHeight;
    }

    @Override
    public float getWidth() {
        return maxWidth;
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
        // Children receive the mapper first, then the box keeps its own copy.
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
        super.setPosition(x, y);
        layout();
    }

    //+++++++++++++++++++++++++++++++++++++++++++
    //
    // HorizontalBox method
    //
    //+++++++++++++++++++++++++++++++++++++++++++
    public void add(Widget child) {
        children.add(child);
        layout();
    }
    public void setAlignment(HorizontalAlign align){
        alignment = align;
        layout();
    }
    public void setSpacing(float space) {
        spacing = space;
        layout();
    }
}
