/*
 * Holds one tank-game map as a flat row-major array of tiles and keeps a drawable grid and two
 * spawn-point lists in step with it. The constructors fill the tiles, build the grid from them,
 * then scan for spawn markers. After that, setTile is the only method that changes tiles, and it
 * updates all three structures together. Reads outside the map return OUT_OF_BOUNDS instead of
 * throwing.
 */
package movement;

import app.grid.Cell;
import app.grid.MutableGrid;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class Level {
   private final Random random = new Random();
   private final int width;
   private final int height;
   private final Tile[] tiles;
   private final int enemyTotal;
   private final int maxOnScreen;
   private final MutableGrid grid;
   private final List<Position> playerSpawns;
   private final List<Position> enemySpawns;

   public Level(int width, int height, int enemyTotal, int maxTanks, Tile[] tiles) {
      this.width = width;
      this.height = height;
      this.tiles = tiles;
      this.enemyTotal = enemyTotal;
      this.maxOnScreen = maxTanks;
      this.grid = buildGrid();
      this.playerSpawns = new ArrayList<>();
      this.enemySpawns = new ArrayList<>();
      findSpawns();
   }

   /**
    * The layout is width, height, enemy total and max tanks, followed by one Tile ordinal per cell
    * in row-major order, so a 2x2 map needs 8 ints.
    */
   public Level(int[] layout) {
      this(layout[0], layout[1], layout[2], layout[3], parseTiles(layout));
   }

   /**
    * An ordinal outside the Tile range throws ArrayIndexOutOfBoundsException here.
    */
   private static Tile[] parseTiles(int[] layout) {
      Tile[] res = new Tile[layout.length - 4];
      for (int i = 0; i < layout.length - 4; i++) {
         res[i] = Tile.values()[layout[i + 4]];
      }
      return res;
   }

   /**
    * Needs at least width*height tiles, because cell (x, y) reads index y*width+x.
    */
   private MutableGrid buildGrid() {
      MutableGrid grid = new MutableGrid(width, height);
      for (int y = 0; y < height; y++) {
         for (int x = 0; x < width; x++) {
            grid.set(x, y, toCellKind(tiles[y * width + x]));
         }
      }
      return grid;
   }

   /**
    * Only the two wall kinds become visible cells, so spawn markers, empty tiles and out-of-bounds
    * tiles all draw as transparent.
    */
   private Cell toCellKind(Tile tile) {
      switch (tile) {
         case WALL_SOLID:
            return Cell.FILL;
         case WALL_DESTROYABLE:
            return Cell.BLINK2;
         default:
            return Cell.TRANSPARENT;
      }
   }

   /**
    * Stores each spawn one cell up and left of its marker tile, which is where a tank's top-left
    * corner will be placed.
    */
   private void findSpawns() {
      for (int y = 0; y < height; y++) {
         for (int x = 0; x < width; x++) {
            Tile tile = tileAt(x, y);
            if (tile == Tile.SPAWN_PLAYER) {
               playerSpawns.add(new Position(x - 1, y - 1));
            } else if (tile == Tile.SPAWN_ENEMY) {
               enemySpawns.add(new Position(x - 1, y - 1));
            }
         }
      }
   }

   public Tile tileAt(int x, int y) {
      if (x < 0 || y < 0 || x >= width || y >= height) {
         return Tile.OUT_OF_BOUNDS;
      }
      return tiles[x + y * width];
   }

   public int getEnemyTotal() {
      return enemyTotal;
   }

   public int getHeight() {
      return height;
   }

   public MutableGrid getGrid() {
      return grid;
   }

   public int getMaxOnScreen() {
      return maxOnScreen;
   }

   /**
    * Falls back to Position.ORIGIN when the map has no enemy spawn markers.
    */
   public Position randomEnemySpawn() {
      if (enemySpawns.isEmpty()) return Position.ORIGIN;
      return enemySpawns.get(random.nextInt(enemySpawns.size()));
   }

   public Position randomPlayerSpawn() {
      if (playerSpawns.isEmpty()) return Position.ORIGIN;
      return playerSpawns.get(random.nextInt(playerSpawns.size()));
   }

   public int getWidth() {
      return width;
   }

   /**
    * Writes outside the map are ignored. A spawn marker being replaced drops one equal Position
    * from its list, and a new marker adds one. Both use the same minus-one offset as findSpawns,
    * so the removal matches what was added.
    */
   public void setTile(int x, int y, Tile tile) {
      if (x < 0 || y < 0 || x >= width || y >= height) return;
      Tile old = tiles[y * width + x];
      if (old == Tile.SPAWN_PLAYER) {
         playerSpawns.remove(new Position(x - 1, y - 1));
      } else if (old == Tile.SPAWN_ENEMY) {
         enemySpawns.remove(new Position(x - 1, y - 1));
      }
      if (tile == Tile.SPAWN_PLAYER) {
         playerSpawns.add(new Position(x - 1, y - 1));
      } else if (tile == Tile.SPAWN_ENEMY) {
         enemySpawns.add(new Position(x - 1, y - 1));
      }
      // The tile array and the grid are both written so that collision checks and drawing see the
      // same change.
      tiles[y * width + x] = tile;
      grid.set(x, y, toCellKind(tile));
   }
}
