/*
 * Draws the explosion sprite one cell up and left of the effect's point, and draws nothing once
 * the effect is no longer alive.
 */
package movement;

import app.view.CellBoard;

class Explosion extends Effect {
   public Explosion(int x, int y) {
      super(x, y, 15);
   }

   @Override
   public void draw(CellBoard board, int dx, int dy) {
      if (isAlive()) {
         board.stamp(x - 1 + dx, y - 1 + dy, Sprites.explosion);
      }
   }
}
