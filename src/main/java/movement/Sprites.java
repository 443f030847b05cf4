/*
 * Declares the tank game's fixed sprites as static Grid constants, each built from a width, a
 * height and a byte array of exactly width times height cell ordinals, laid out in source one row
 * per line. The two tank arrays share one facing order, so the same index picks the player's and
 * the enemy's sprite for a direction. The explosion is 5x5 so that, drawn one cell up and left of
 * a 3x3 tank, it covers the tank with a one-cell margin on every side (1 + 3 + 1 = 5). Each Grid
 * is built once when the class is first used, and every reader shares those same instances.
 */
package movement;

import app.grid.Grid;

/**
 * Sprite data for Tankis: the two tanks per facing, the explosion, the wipe bars and the
 * preview frames.
 */
final class Sprites {
   /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL. */
   private static final byte O = 2, X = 1;

   /**
    * The player's 3x3 tank, one sprite per facing in the order UP, DOWN, LEFT, RIGHT, with the gun
    * in the middle of the leading edge and tracks behind.
    */
   static final Grid[] playerTank = new Grid[]{
      // UP
      new Grid(3, 3, new byte[]{
         O, X, O,
         X, X, X,
         X, O, X,
      }),
      // DOWN
      new Grid(3, 3, new byte[]{
         X, O, X,
         X, X, X,
         O, X, O,
      }),
      // LEFT
      new Grid(3, 3, new byte[]{
         O, X, X,
         X, X, O,
         O, X, X,
      }),
      // RIGHT
      new Grid(3, 3, new byte[]{
         X, X, O,
         O, X, X,
         X, X, O,
      }),
   };

   /**
    * The enemies' 3x3 tank, in the same order; a hollow centre and a solid back tell it from the
    * player's.
    */
   static final Grid[] enemyTank = new Grid[]{
      // UP
      new Grid(3, 3, new byte[]{
         O, X, O,
         X, O, X,
         X, X, X,
      }),
      // DOWN
      new Grid(3, 3, new byte[]{
         X, X, X,
         X, O, X,
         O, X, O,
      }),
      // LEFT
      new Grid(3, 3, new byte[]{
         O, X, X,
         X, O, X,
         O, X, X,
      }),
      // RIGHT
      new Grid(3, 3, new byte[]{
         X, X, O,
         X, O, X,
         X, X, O,
      }),
   };

   /** 5x5 explosion, drawn one cell up and left of the destroyed tank. */
   static final Grid explosion = new Grid(5, 5, new byte[]{
      X, O, X, O, X,
      O, X, X, X, O,
      X, X, O, X, X,
      O, X, X, X, O,
      X, O, X, O, X,
   });

   /** A full column, 1x20, for the wipe that closes in from the sides between levels. */
   static final Grid wipeHorizontal = new Grid(1, 20, new byte[]{
      X, X, X, X, X, X, X, X, X, X, X, X, X, X, X, X, X, X, X, X,
   });

   /** A full row, 10x1, for the wipe that closes in from top and bottom after a hit. */
   static final Grid wipeVertical = new Grid(10, 1, new byte[]{
      X, X, X, X, X, X, X, X, X, X,
   });

   /** 10x10 preview frames: the player's tank fires at an enemy tank. */
   static final Grid[] allSprites = new Grid[]{
      new Grid(10, 10, new byte[]{
         X, X, X, X, X, X, X, X, X, X,
         O, O, O, O, O, O, O, O, O, O,
         O, O, O, X, X, X, O, O, O, O,
         O, O, O, X, O, X, O, O, O, O,
         O, O, O, O, X, O, O, O, O, O,
         X, X, O, O, O, O, O, O, X, X,
         O, O, O, O, X, O, O, O, O, O,
         O, O, O, O, X, O, O, O, O, O,
         O, O, O, X, X, X, O, O, O, O,
         O, O, O, X, O, X, O, O, O, O,
      }),
      new Grid(10, 10, new byte[]{
         X, X, X, X, X, X, X, X, X, X,
         O, O, O, O, O, O, O, O, O, O,
         O, O, O, X, X, X, O, O, O, O,
         O, O, O, X, O, X, O, O, O, O,
         O, O, O, O, X, O, O, O, O, O,
         X, X, O, O, X, O, O, O, X, X,
         O, O, O, O, O, O, O, O, O, O,
         O, O, O, O, X, O, O, O, O, O,
         O, O, O, X, X, X, O, O, O, O,
         O, O, O, X, O, X, O, O, O, O,
      }),
   };

   /**
    * Private and empty, so the class cannot be instantiated and serves only as a holder for its
    * static sprite fields.
    */
   private Sprites() {
   }
}
