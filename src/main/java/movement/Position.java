/*
 * Integer point with Lombok value equality, so lists can find and remove equal positions.
 */
package movement;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
class Position {
   public static final Position ORIGIN = new Position(0, 0);
   private int x;
   private int y;

   public Position(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public int getX() {
      return x;
   }

   public int getY() {
      return y;
   }
}
