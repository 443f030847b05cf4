/*
 * Round variant of TouchButton: touches count only inside the circle inscribed in its bounds, and
 * debug drawing adds an outline ellipse over the rectangle.
 */
package app.ui.buttons;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class CircleTouchButton extends TouchButton {

  public CircleTouchButton(Skin skin, String styleName) {
    super(skin, styleName);
  }

  @Override
  public void drawDebug(ShapeRenderer renderer, Stage stage) {
    super.drawDebug(renderer, stage);
    if (isDebug() && isVisible()) {
      renderer.set(ShapeRenderer.ShapeType.Line);
      if (stage != null) {
        renderer.setColor(stage.getDebugColor());
      }
      renderer.ellipse(getX(), getY(), getWidth(), getHeight());
    }
  }

  @Override
  public boolean contains(float x, float y) {
    float centerX = getX() + getWidth() / 2;
    float centerY = getY() + getHeight() / 2;
    // The radius is half the width. For a 100x100 button at (0,0), point (90,90) is inside the
    // rectangle but about 56.6 from the centre (50,50), so it is rejected.
    return super.contains(x, y) && Vector2.dst(centerX, centerY, x, y) < getWidth() / 2;
  }
}
