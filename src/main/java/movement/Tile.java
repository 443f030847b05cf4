/*
 * Tile kinds; layout numbers are read as these ordinals, so order matters.
 */
package movement;

enum Tile {
   EMPTY,
   SPAWN_PLAYER,
   SPAWN_ENEMY,
   WALL_SOLID,
   WALL_DESTROYABLE,
   OUT_OF_BOUNDS
}
