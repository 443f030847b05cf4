/*
 * Contract for placing GameActors within a viewport's world size and outlining the regions used.
 */
package layout;

import com.badlogic.gdx.utils.viewport.Viewport;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public interface Layout {

  boolean isOverlay();

  void drawDebug(ShapeRenderer debugRenderer);

  void layout(GameActors actors, Viewport ctx);
}
