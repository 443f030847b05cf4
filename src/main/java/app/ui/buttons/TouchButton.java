/*
 * Lightweight button that is not a scene2d actor: its owner positions it, draws it with a batch,
 * and tells it about presses. It draws an optional tinted background inset by padding, then the
 * skin style's down image when pressed or hovered and its up image otherwise. setPressed notifies
 * its listener only when the pressed state actually changes, so repeated calls with the same value
 * produce one callback.
 */
package app.ui.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class TouchButton  {

  private float x;
  private float y;
  private float width;
  private float height;

  private ButtonListener listener;
  private Drawable background;
  private Color tint;
  float padding;
  
  private Color color = Color.WHITE;
  private boolean debug = false;
  private boolean visible = true;

  private final Button.ButtonStyle style;
  private boolean pressed;
  private boolean hovered;
  /**
   * Last value passed to setPressed, used to suppress duplicate listener calls.
   */
  private boolean wasPressed;

  public TouchButton(Skin skin, String styleName) {
    // Style is looked up from the skin once and held for the button's lifetime.
    style = skin.get(styleName, Button.ButtonStyle.class);
    pressed = false;
    hovered = false;
    wasPressed = false;
    padding = 0;
  }
  
  public void draw(Batch batch) {
    if (!visible) {
      return;
    }

    // The batch colour is copied and restored at the end so the tints here do not carry over to
    // later drawing.
    Color c = batch.getColor().cpy();
    if (background != null) {
      batch.setColor(tint == null ? color : tint);
      // With padding 10 on a 100x100 button at (0,0), the background fills (10,10) to (90,90).
      background.draw(batch, x + padding, y + padding, width - 2 * padding, height - 2 * padding);
    }
    batch.setColor(color);
    (pressed || hovered ? style.down : style.up).draw(batch, x, y, width, height);
    batch.setColor(c);
  }

  public void drawDebug(ShapeRenderer renderer, Stage stage) {
    if (debug && visible) {
      renderer.set(ShapeRenderer.ShapeType.Line);
      if (stage != null) {
        renderer.setColor(stage.getDebugColor());
      }
      renderer.rect(x, y, width, height);
    }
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

  public boolean isDebug() {
    return this.debug;
  }

  /**
   * Half-open bounds: a 100-wide button at x = 0 contains 0 to 99.99 but not 100, so two adjacent
   * buttons never both contain an edge point. Hidden buttons contain nothing.
   */
  public boolean contains(float x2, float y2) {
    return visible && 
        !(x2 < x || x2 >= x + width)
        && !(y2 < y || y2 >= y + height);
  }
  
  public boolean isVisible() {
    return visible;
  }

  public void setBackground(Drawable background) {
    this.background = background;
  }

  public void setTint(Color color) {
    this.tint = color;
  }

  public void setPadding(float padding) {
    this.padding = padding;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public void setPosition(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
    // Hover does not go through here, so it never triggers the listener.
    if (listener != null && wasPressed != pressed) {
      listener.pressed(pressed);
    }
    wasPressed = pressed;
  }
  
  public void setHovered(boolean hovered) {
    this.hovered = hovered;
  }

  public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
  }
  
  public void setListener(ButtonListener listener) {
    this.listener = listener;
  }

  public void setVisible(boolean visible) {
    if (this.visible != visible) {
      this.visible = visible;
    }
  }
}
