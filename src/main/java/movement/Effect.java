/*
 * A timed picture: update counts the lifetime down by one, isAlive holds while it stays above
 * zero, and subclasses draw from x and y.
 */
package movement;

import app.view.CellBoard;

/**
 * A short-lived picture at a level position, such as an explosion. It lives for a number of
 * updates.
 */
abstract class Effect {
   protected int x;
   protected int y;
   private int lifetime;

   public Effect(int x, int y, int lifetime) {
      this.x = x;
      this.y = y;
      this.lifetime = lifetime;
   }

   public boolean isAlive() {
      return lifetime > 0;
   }

   public void update() {
      // Keeps counting below zero; a lifetime of 3 is dead after the third update, and a lifetime
      // of 0 is dead from the start.
      lifetime--;
   }

   /**
    * dx and dy move level positions onto the board, for the camera.
    */
   public abstract void draw(CellBoard board, int dx, int dy);
}
