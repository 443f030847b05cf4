/*
 * Holds one tank's position, facing, firing cooldown, age and movement and fire weights. Each tick
 * advances age and cools the gun down. isMoveTick uses age to gate enemy decisions, and the
 * sprite, along with its width and height, depends on the current facing.
 */
package movement;

import app.grid.Grid;
import lombok.Getter;
import lombok.Setter;

@Getter
class Tank {

   /**
    * After a shot, cooldown is set to reloadTime and falls by one per tick, so with 24 the tank
    * can fire again 24 ticks later.
    */
   private int reloadTime = 24;
   private int cooldown = 0;
   private int speed = 0;
   /**
    * Defaults, which applyBehavior replaces; the four weights are percent bands checked against
    * one roll.
    */
   private int moveInterval = 60;
   private int idleWeight = 10;
   private int pursuitWeight = 40;
   private int randomWeight = 40;
   private int fireWeight = 10;

   private int x;
   private int y;
   private Grid[] sprites;
   @Setter
   private Direction facing;
   private Side side;
   private boolean alive;
   private int age;

   /**
    * Starts facing UP, alive, at age 0 and ready to fire.
    */
   public Tank(Position position, Grid[] sprites, int speed, Side side) {
      x = position.getX();
      y = position.getY();
      this.sprites = sprites;
      this.facing = Direction.UP;
      this.side = side;
      this.speed = speed;
      alive = true;
      age = 0;
   }

   /**
    * Returns null while cooling down; otherwise creates a shot from this tank and restarts the
    * cooldown.
    */
   public Shot tryFire() {
      if (cooldown > 0) return null;
      Shot shot = new Shot(this, speed);
      cooldown = reloadTime;
      return shot;
   }

   public int getHeight() {
      return getSprite().getHeight();
   }

   public int getWidth() {
      return getSprite().getWidth();
   }

   public void kill() {
      alive = false;
   }

   public void translate(int x, int y) {
      this.x += x;
      this.y += y;
   }

   public void setX(int value) {
      this.x = value;
   }

   public void setY(int value) {
      this.y = value;
   }

   /**
    * The cooldown is clamped at zero so it never goes negative between shots.
    */
   public void tick() {
      ++age;
      --cooldown;
      if (cooldown < 0) cooldown = 0;
   }

   /**
    * The sprites array is indexed by Direction ordinal, so it needs one entry per direction in
    * that enum's order.
    */
   public Grid getSprite() {
      return sprites[facing.ordinal()];
   }

   public void setBehavior(int moveInterval, int idle, int pursuit, int random, int fire) {
      this.moveInterval = moveInterval;
      idleWeight = idle;
      pursuitWeight = pursuit;
      randomWeight = random;
      fireWeight = fire;
   }

   /**
    * The stats row order is move interval, idle, pursuit, random, fire.
    */
   public void applyBehavior(int[] tankStats) {
      setBehavior(tankStats[0], tankStats[1], tankStats[2], tankStats[3], tankStats[4]);
   }

   /**
    * True when age is a multiple of moveInterval, for example ages 60 and 120 with an interval of
    * 60; an interval of zero would throw ArithmeticException.
    */
   public boolean isMoveTick() {
      return age % moveInterval == 0;
   }
}
