/*
 * Four movement directions, each a one-cell step in x and y; since UP is -1, y grows downward.
 */
package movement;

/**
 * The four ways a tank faces and moves. Tank sprite arrays are indexed by the ordinal.
 */
enum Direction {
   /**
    * Order matters: sprite arrays expect UP 0, DOWN 1, LEFT 2, RIGHT 3, so moving RIGHT from (5,5)
    * reaches (6,5).
    */
   UP(0, -1),
   DOWN(0, 1),
   LEFT(-1, 0),
   RIGHT(1, 0);

   private final int dx;
   private final int dy;

   Direction(int dx, int dy) {
      this.dx = dx;
      this.dy = dy;
   }

   public int getDx() {
      return dx;
   }

   public int getDy() {
      return dy;
   }
}
