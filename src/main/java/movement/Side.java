/*
 * Tank team; decides which shots destroy which tanks.
 */
package movement;

enum Side {
   PLAYER,
   ENEMY
}
