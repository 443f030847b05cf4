/*
 * Stores each Tankis level as one flat int array: four header values, then width times height tile
 * ordinals, so the cell at (x,y) is at 4 + y*width + x. Both maps are 16 by 24, giving 388 values,
 * and allow 3 enemies on screen out of 8 and then 12 in total. The player spawns at (8,21) in the
 * first map, index 4 + 21*16 + 8 = 348, and at (7,21) in the second. Enemies spawn at (2,2), (8,2)
 * and (13,2) in both maps. The first map's wall leaves columns 1-3 and 12-14 open, and the second
 * map's ledges leave columns 4-6 and 9-11; each gap is exactly one 3x3 tank wide.
 */
package movement;

/**
 * Tankis level maps, played in order and repeated after the last one.
 */
final class Levels {
   /** Tile ordinals: O EMPTY, P SPAWN_PLAYER, E SPAWN_ENEMY, W WALL_SOLID, B WALL_DESTROYABLE. */
   private static final int O = 0, P = 1, E = 2, W = 3, B = 4;

   /**
    * Level layouts in the format Level documents: width, height, enemy total, max enemies on
    * screen, then one Tile ordinal per cell, one map row per line. A spawn tile is the centre of a
    * 3x3 tank, so the 3x3 around it is kept free.
    */
   static final int[][] layouts = new int[][]{
      // 1: open field, a wall across the middle with a way round each side
      new int[]{
         16, 24, 8, 3,
         W, W, W, W, W, W, W, W, W, W, W, W, W, W, W, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, E, O, O, O, O, O, E, O, O, O, O, E, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, B, B, O, O, O, O, B, B, O, O, O, W,
         W, O, O, O, B, B, O, O, O, O, B, B, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, B, B, B, B, B, B, B, B, O, O, O, W,
         W, O, O, O, W, W, W, W, W, W, W, W, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, B, B, O, O, O, O, B, B, O, O, O, W,
         W, O, O, O, W, W, O, O, O, O, W, W, O, O, O, W,
         W, O, O, O, B, B, O, O, O, O, B, B, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, P, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, W, W, W, W, W, W, W, W, W, W, W, W, W, W, W,
      },
      // 2: ledges from the sides and pillars in the middle
      new int[]{
         16, 24, 12, 3,
         W, W, W, W, W, W, W, W, W, W, W, W, W, W, W, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, E, O, O, O, O, O, E, O, O, O, O, E, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, B, B, B, O, O, O, B, B, O, O, O, B, B, B, W,
         W, W, W, W, O, O, O, W, W, O, O, O, W, W, W, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, B, B, O, O, O, O, B, B, O, O, O, W,
         W, O, O, O, W, W, O, O, O, O, W, W, O, O, O, W,
         W, O, O, O, W, W, O, O, O, O, W, W, O, O, O, W,
         W, O, O, O, B, B, O, O, O, O, B, B, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, B, B, B, O, O, O, B, B, O, O, O, B, B, B, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, P, O, O, O, O, O, O, O, W,
         W, O, O, O, O, O, O, O, O, O, O, O, O, O, O, W,
         W, W, W, W, W, W, W, W, W, W, W, W, W, W, W, W,
      },
   };

   /**
    * Private and empty: the class only carries static data, so it cannot be instantiated from
    * outside.
    */
   private Levels() {
   }
}
