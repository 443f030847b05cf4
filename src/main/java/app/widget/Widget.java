/*
 * Base UI element that holds a position, a size, a state mapper and an effect. act, draw and
 * invalidate do nothing here, so subclasses override only what they need.
 */
package app.widget;

import com.badlogic.gdx.graphics.g2d.Batch;

import R.Effect;
import app.mapping.IdentityMapper;
import app.mapping.StateMapper;

// スクリーン上に配置される UI 部
public abstract class Widget {
    protected float x, y;

    protected float width, height;

    //状態遷移に対応する Mapper
    protected StateMapper mapper = IdentityMapper.INSTANCE;

    //CellState に対応する描画モード
    protected Effect effect;

    public void act() {
    }

    public void draw(Batch batch) {
    }

    public float getHeight() {
        return this.height;
    }

    public float getWidth() {
        return this.width;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public void invalidate() {
    }

    /**
     * Until this is called effect is null, so widgets that draw with it need it set first.
     */
    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    public void setMapper(StateMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * The boxes override this to re-run layout after storing the new origin.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
