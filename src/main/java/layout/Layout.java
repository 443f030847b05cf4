package layout;

import context.GameContext;

import rendering.ShapeRenderer;

/**
 * Implementations place the given actors within the size the context reports.
 */
public interface Layout {

  boolean isOverlay();

  void drawDebug(ShapeRenderer debugRenderer);

  void layout(GameActors actors, GameContext ctx);
}
