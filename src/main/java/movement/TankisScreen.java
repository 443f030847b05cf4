/*
 * Runs the tank game mode as a phase machine driven by tick. While playing, it resolves shots,
 * updates the player from input and the enemies from weighted random rolls, spawns enemies,
 * centers the camera on the player, removes dead objects and redraws the board. Destroying the
 * level's enemy total starts a level transition, and an enemy hit on the player starts a respawn
 * transition. Each transition waits, wipes the board closed, rebuilds tanks and shots, then wipes
 * open. The tanks, shots and effects lists are shared by all steps and cleared whenever the map or
 * the player is rebuilt.
 */
package movement;

import app.assets.Assets;
import app.assets.SoundId;
import app.config.ScreenConfig;
import app.grid.Cell;
import app.grid.Grid;
import app.grid.GridPainter;
import app.input.GameKey;
import app.input.KeyStates;
import app.settings.ButtonsLayout;
import app.state.GameMode;
import app.view.GameHud;
import effects.EffectPlayer;
import game.control.GameControl;
import java.util.LinkedList;
import java.util.List;

public class TankisScreen extends GameMode {
   private static final ScreenConfig CONFIG = ScreenConfig.builder().setButtons(ListUtil.toList(ButtonsLayout.CLASSIC_3_1_BUTTONS)).build();

   // state
   private int phaseTimer;
   /**
    * Counts down every playing tick; a spawn is attempted once it goes below zero.
    */
   private int spawnTimer;

   private Tank player;
   /**
    * The player tank is kept in this same list, so enemy counts subtract one for it.
    */
   private List<Tank> tanks = new LinkedList<>();
   private List<Shot> shots = new LinkedList<>();
   private List<Effect> effects = new LinkedList<>();
   private Level level;

   // camera
   private int cameraX;
   private int cameraY;

   /**
    * Capped at 4 when a bonus life is granted.
    */
   private int lives;
   private int levelIndex;
   private int score;
   /**
    * Reset per level; reaching the level's enemy total ends the level.
    */
   private int enemiesDestroyed;

   private Phase phase;

   /**
    * Each row holds one enemy profile's settings; pickTankStats returns a row that spawnWeights
    * selects, and applyBehavior reads it in this column order.
    */
   private int[][] tankStats = {
         //move interval, idle, pursuit, random, fire
         {60, 10, 30, 35, 25}, // slow tank
         {55, 10, 35, 30, 25}, // slow tank
         {55, 10, 30, 30, 30}, // slow tank, fire more
         {50, 5, 30, 35, 30}, // medium tank, low idle
         {45, 5, 30, 30, 35}, // medium tank
         {40, 5, 25, 20, 40}, // fast tank
         {35, 5, 25, 25, 55}, // fast tank, fire more
         {30, 5, 30, 20, 55}, // fast tank
         {25, 0, 10, 30, 60}, // never idle
         {20, 0, 10, 10, 80}, // never idle
   };

   // chance of each tankStats row, one row per level
   private int[][] spawnWeights = {
         {100, 0, 0, 0, 0, 0, 0, 0, 0, 0},
         {70, 30, 0, 0, 0, 0, 0, 0, 0, 0},
         {50, 30, 20, 0, 0, 0, 0, 0, 0, 0},
         {40, 30, 20, 10, 0, 0, 0, 0, 0, 0},
         {30, 25, 20, 15, 10, 0, 0, 0, 0, 0},
         {20, 20, 20, 15, 15, 10, 0, 0, 0, 0},
         {15, 15, 20, 15, 15, 10, 10, 0, 0, 0},
         {10, 15, 15, 15, 15, 10, 10, 10, 0, 0},
         {5, 10, 15, 15, 15, 10, 10, 10, 10, 0},
         {5, 5, 10, 15, 15, 10, 10, 10, 10, 10},
         {0, 5, 10, 15, 15, 15, 10, 10, 10, 10},
         {0, 0, 5, 10, 15, 20, 15, 15, 10, 10},
         {0, 0, 0, 10, 15, 20, 15, 15, 15, 10},
         {0, 0, 0, 5, 15, 15, 20, 10, 15, 20},
         {0, 0, 0, 5, 10, 15, 20, 15, 15, 20},
         {0, 0, 0, 0, 5, 10, 15, 25, 20, 25},
         {0, 0, 0, 0, 0, 10, 20, 20, 20, 30},
         {0, 0, 0, 0, 0, 5, 20, 25, 20, 30},
         {0, 0, 0, 0, 0, 5, 15, 20, 25, 35},
         {0, 0, 0, 0, 0, 0, 15, 20, 25, 40},
   };

   @Override
   public ScreenConfig getScreenConfig() {
      return CONFIG;
   }

   public TankisScreen(GameHud context, EffectPlayer soundPlayer, GameControl controller, Assets assets, KeyStates input) {
      super(context, soundPlayer, controller, assets, input);
      setRepeat(8, 7);
   }

   /**
    * The cooldown in tryFire decides whether a shot happens, and the sound depends on the side
    * that fired. Returns whether a shot was added.
    */
   private boolean fire(Tank tank) {
      Shot shot = tank.tryFire();
      if (shot == null) return false;

      shots.add(shot);
      if (tank.getSide() == Side.PLAYER) {
         playMelody(SoundId.SHARED_SFX_SHOOT_IVADERS, 25);
      } else {
         playMelody(SoundId.SHARED_SFX_BLOCK_FALLEN, 20);
      }
      return true;
   }

   /**
    * Levels beyond the table reuse the last row, so levelIndex 25 uses row 19.
    */
   private int[] currentSpawnWeights() {
      return spawnWeights[Math.min(levelIndex, spawnWeights.length - 1)];
   }

   /**
    * Walks the cumulative weights. With {70, 30, ...}, a roll of 69 gives row 0 and 70 gives row
    * 1. A roll above the row's total falls back to row 0.
    */
   private int[] pickTankStats() {
      int[] r = currentSpawnWeights();
      int roll = randomBetween(0, 99);
      int cumulative = 0;
      for (int i = 0; i < r.length; i++) {
         cumulative += r[i];
         if (roll < cumulative)
            return tankStats[i];
      }
      return tankStats[0];
   }

   /**
    * A tank position is valid only if its sprite lies fully inside the map, does not collide with
    * the level grid, and does not collide with any other tank's sprite.
    */
   private boolean isFree(Tank tank) {
      if (tank.getX() < 0 || tank.getX() + tank.getWidth() > level.getWidth() ||
            tank.getY() < 0 || tank.getY() + tank.getHeight() > level.getHeight()) {
         return false;
      }
      if (GridPainter.collides(tank.getSprite(), tank.getX(), tank.getY(),
            level.getGrid(),0, 0)) {
         return false;
      }
      for (Tank other : tanks) {
         if (other == tank) continue;
         if (GridPainter.collides(other.getSprite(), other.getX(), other.getY(),
               tank.getSprite(), tank.getX(), tank.getY())) return false;
      }
      return true;
   }

   /**
    * The player tank is not killed or removed here; the respawn transition clears and rebuilds all
    * tanks once its wipe finishes.
    */
   private void onPlayerDestroyed() {
      lives--;
      phaseTimer = 60;
      phase = Phase.DESTROYED_PLAYER_TRANSITION_PRE_DELAY;
   }

   /**
    * A shot checks, in order, a collision with another shot, the tile it is on, and then tank
    * hits; it advances only if none of these stop it.
    */
   private void resolveShot(Shot shot) {
      boolean hit = false;
      // Two shots in the same cell cancel each other.
      for (Shot other : shots) {
         if (other == shot) continue;
         if (other.getPosX() == shot.getPosX() && other.getPosY() == shot.getPosY()) {
            shot.deactivate();
            other.deactivate();
            playMelody(SoundId.SHARED_SFX_SNAKE_EAT_LINER_SHOOT, 15);
            hit = true;
            break;
         }
      }
      if (hit) return;

      // Spawn and empty tiles fall through to the tank check.
      switch (level.tileAt(shot.getPosX(), shot.getPosY())) {
         case WALL_SOLID:
            shot.deactivate();
            return;
         // Only player shots break destroyable walls, but any shot stops there.
         case WALL_DESTROYABLE:
            if (shot.getOwner().getSide() == Side.PLAYER) {
               level.setTile(shot.getPosX(), shot.getPosY(), Tile.EMPTY);
               playMelody(SoundId.SHARED_SFX_SNAKE_EAT_LINER_SHOOT, 30);
            }
            shot.deactivate();
            return;
         case OUT_OF_BOUNDS:
            shot.deactivate();
            return;
      }

      // A tank never takes a hit from its own shot. A shot between tanks of the same side is still
      // used up without killing anything.
      for (Tank tank : tanks) {
         if (tank.isAlive() && shot.getOwner() != tank &&
               GridPainter.overlaps(tank.getSprite(), tank.getX(), tank.getY(), shot.getPosX(), shot.getPosY())) {
            if (tank.getSide() == Side.ENEMY && shot.getOwner().getSide() == Side.PLAYER) {
               tank.kill();
               playMelody(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 30);
               enemiesDestroyed++;
               setSpeed(level.getEnemyTotal() - enemiesDestroyed);
               // Faster kills score more: age 60 gives 240/6 + 50 = 90, and any age of 300 or more
               // gives 50.
               setScore(score += Math.max(0, 300 - tank.getAge()) / 6 + 50);
               effects.add(new Explosion(tank.getX(), tank.getY()));
               // Only the phase changes here; the rest of this playing tick still runs.
               if (enemiesDestroyed >= level.getEnemyTotal()) {
                  beginLevelTransition();
               }
            } else if (tank.getSide() == Side.PLAYER && shot.getOwner().getSide() == Side.ENEMY) {
               playMelody(SoundId.TANKIS_SFX_DESTROYED_PLAYER, 40);
               effects.add(new Explosion(tank.getX(), tank.getY()));
               onPlayerDestroyed();
            }
            shot.deactivate();
            return;
         }
      }

      // Reached only when nothing stopped the shot on its current cell.
      shot.step();
   }

   private void updateShots() {
      for (Shot shot : shots) {
         if (!shot.isActive()) continue;
         resolveShot(shot);
      }
   }

   /**
    * A blocked spawn sets the timer to 0, so the next tick decrements it to -1 and tries again at
    * once rather than after 60 to 100 ticks.
    */
   private void trySpawnEnemy() {
      spawnTimer--;
      if (spawnTimer >= 0) return;
      spawnTimer = randomBetween(60, 100);

      // The size minus one leaves out the player. No spawn happens when the screen is full or when
      // the live enemies plus the kills already reach the level's total.
      if (tanks.size() - 1 >= level.getMaxOnScreen() ||
            enemiesDestroyed + (tanks.size() - 1) >= level.getEnemyTotal()) return;

      Tank tank = new Tank(level.randomEnemySpawn(), Sprites.enemyTank, 6, Side.ENEMY);
      tank.applyBehavior(pickTankStats());
      tank.setFacing(Direction.values()[randomBetween(0, 3)]);

      if (!isFree(tank)) {
         spawnTimer = 0;
         return;
      }

      tanks.add(tank);
   }

   /**
    * The tank ticks on every frame but decides only on move ticks. One roll is matched against
    * cumulative bands; with {60, 10, 30, 35, 25}, a roll under 10 idles, 10 to 39 keeps the
    * facing, 40 to 74 tries a random direction, and 75 to 99 fires. A roll at or past the weight
    * total does nothing.
    */
   private void updateEnemyAi(Tank tank) {
      tank.tick();

      if (!tank.isMoveTick()) return;

      int roll = randomBetween(0, 100);

      if (roll < tank.getIdleWeight())
         return;

      // Tries to keep the current facing first, then falls back to a random direction.
      if (roll < tank.getIdleWeight() +
            tank.getPursuitWeight()) {
         if (tryMove(tank, tank.getFacing()))
            return;
         tryMove(tank, Direction.values()[randomBetween(0, 3)]);
         return;
      }

      // Tries a random direction first, then falls back to the current facing.
      if (roll < tank.getIdleWeight() +
            tank.getPursuitWeight() +
            tank.getRandomWeight()) {
         if (tryMove(tank, Direction.values()[randomBetween(0, 3)]))
            return;
         tryMove(tank, tank.getFacing());
         return;
      }

      // Tries to fire; if the gun is cooling down, it tries the current facing, then a random
      // direction.
      if (roll < tank.getIdleWeight() +
            tank.getPursuitWeight() +
            tank.getRandomWeight() +
            tank.getFireWeight()) {
         if (fire(tank))
            return;
         if (tryMove(tank, tank.getFacing()))
            return;
         tryMove(tank, Direction.values()[randomBetween(0, 3)]);
      }
   }

   /**
    * Effects that are no longer alive are left for removeDead to take out.
    */
   private void updateEffects() {
      for (int i = effects.size() - 1; i >= 0; i--) {
         Effect effect = effects.get(i);
         if (effect.isAlive()) {
            effect.update();
         }
      }
   }

   /**
    * Takes at most one move per tick, then fires on a single press of the action key.
    */
   private void handlePlayerInput(Tank tank) {
      switch (chooseAlternate()) {
         case UP:
            tryMove(tank, Direction.UP);
            break;
         case DOWN:
            tryMove(tank, Direction.DOWN);
            break;
         case LEFT:
            tryMove(tank, Direction.LEFT);
            break;
         case RIGHT:
            tryMove(tank, Direction.RIGHT);
            break;
         default:
            break;
      }
      if (isPressedOnce(GameKey.ACTION)) {
         fire(tank);
      }
      // Ticking after firing means a shot fired this tick still has its full cooldown left.
      tank.tick();
   }

   private void updateTank(Tank tank) {
      switch (tank.getSide()) {
         case ENEMY:
            updateEnemyAi(tank);
            break;
         case PLAYER:
            handlePlayerInput(tank);
            break;
      }
   }

   /**
    * Turning first tries to rotate in place, so a free turn costs one move and the step comes on a
    * later call. If the rotated sprite does not fit where it stands, the tank rotates and steps in
    * one go.
    */
   private boolean tryMove(Tank tank, Direction direction) {
      if (tank.getFacing() == direction) {
         return moveTank(tank, direction.getDx(), direction.getDy(), direction);
      } else {
         if (moveTank(tank, 0, 0, direction))
            return true;
         return moveTank(tank, direction.getDx(), direction.getDy(), direction);
      }
   }

   private void updateTanks() {
      for (Tank tank : tanks) {
         if (!tank.isAlive()) {
            continue;
         }
         updateTank(tank);
      }
   }

   /**
    * Each layer is drawn over the one before it: level, then tanks, then shots as single filled
    * cells, then effects, all shifted by the camera.
    */
   private void render() {
      context.board.stamp(-cameraX, -cameraY, level.getGrid());
      for (Tank tank : tanks) {
         context.board.stamp(tank.getX() - cameraX, tank.getY() - cameraY, tank.getSprite());
      }
      for (Shot shot : shots) {
         context.board.setCell(shot.getPosX() - cameraX, shot.getPosY() - cameraY, Cell.FILL);
      }
      for (Effect effect : effects) {
         effect.draw(context.board, -cameraX, -cameraY);
      }
   }

   private void beginLevelTransition() {
      phase = Phase.NEW_LEVEL_TRANSITION_PRE_DELAY;
      phaseTimer = 60;
   }

   /**
    * Applies the move and the new facing, then checks the result with isFree and restores the old
    * position and facing if it fails, so a blocked move leaves the tank unchanged.
    */
   private boolean moveTank(Tank tank, int dx, int dy, Direction direction) {
      int oldX = tank.getX();
      int oldY = tank.getY();
      Direction oldDirection = tank.getFacing();
      tank.translate(dx, dy);
      tank.setFacing(direction);
      if (!isFree(tank)) {
         tank.setX(oldX);
         tank.setY(oldY);
         tank.setFacing(oldDirection);
         return false;
      } else {
         if (tank.getSide() == Side.PLAYER) {
            playMelody(SoundId.SHARED_SFX_MOVE_QUICK, 10);
         }
         return true;
      }
   }

   /**
    * Centers the player's sprite on the board and clamps the camera to the map. For example, with
    * player x 20, sprite width 3, 10 columns and a map 30 wide, x = 20 + 1 - 5 = 16, which lies
    * within 0..20. A map narrower than the board gives a camera position of 0.
    */
   private void centerCamera() {
      int x = player.getX() + player.getSprite().getWidth() / 2 - context.board.getColumns() / 2;
      int y = player.getY() + player.getSprite().getHeight() / 2 - context.board.getRows() / 2;
      cameraX = Math.max(0, (Math.min((x), level.getWidth() - context.board.getColumns())));
      cameraY = Math.max(0, (Math.min((y), level.getHeight() - context.board.getRows())));
   }

   /**
    * Removes by index from the back so that removing an item does not shift the indices still to
    * visit.
    */
   private void removeDead() {
      for (int i = tanks.size() - 1; i >= 0; i--) {
         if (!tanks.get(i).isAlive()) {
            tanks.remove(i);
         }
      }
      for (int i = shots.size() - 1; i >= 0; i--) {
         if (!shots.get(i).isActive()) {
            shots.remove(i);
         }
      }
      for (int i = effects.size() - 1; i >= 0; i--) {
         if (!effects.get(i).isAlive()) {
            effects.remove(i);
         }
      }
   }

   /**
    * Shows one filled cell per life on row 1 of the preview board.
    */
   private void drawLives() {
      context.nextPreview.clearCells();
      for (int live = 0; live < lives; live++) {
         context.nextPreview.setCell(live, 1, Cell.FILL);
      }
   }

   @Override
   public Grid[] getSprites() {
      return Sprites.allSprites;
   }

   @Override
   public String getName() {
      return "tankis";
   }

   @Override
   public String getDisplayName() {
      return "Tankis";
   }

   /**
    * The phaseTimer field is shared by all the transition phases: it counts down in the delays,
    * counts up while the wipe closes, and counts back down from that value while it opens.
    */
   @Override
   public void tick() {
      switch (phase) {
         // Shots resolve before tanks move. removeDead runs before drawing so that tanks killed
         // this tick are not drawn.
         case PLAYING:
            updateShots();
            updateTanks();
            updateEffects();
            trySpawnEnemy();
            centerCamera();
            removeDead();
            context.board.clearCells();
            render();
            break;
         // Waits 60 ticks, then raises the level number; every tenth level plays a win melody and
         // grants a life, capped at 4.
         case NEW_LEVEL_TRANSITION_PRE_DELAY:
            --phaseTimer;
            if (phaseTimer == 0) {
               context.levelDigits.setValue(++levelIndex);
               phase = Phase.NEW_LEVEL_TRANSITION_PRE_ANIMATION;
               if (levelIndex % 10 == 0) {
                  playMelody(SoundId.SHARED_MELODY_WIN, 100);
                  ++lives;
                  if (lives > 4) {
                     lives = 4;
                  }
                  drawLives();
               } else {
                  playMelody(SoundId.TANKIS_SFX_NEXT_LEVEL, 100);
               }
            }
            break;
         // Wipe columns close in from both sides at one column per 8 ticks. With 10 columns, the
         // wipe ends when the timer passes 44, at 45, when 45/8 = 5 columns from each side cover
         // the board.
         case NEW_LEVEL_TRANSITION_PRE_ANIMATION:
            ++phaseTimer;
            context.board.clearCells();
            render();
            for (int col = 0; col < phaseTimer / 8; col++) {
               context.board.stamp(col, 0, Sprites.wipeHorizontal);
               context.board.stamp(context.board.getColumns() - 1 - col, 0, Sprites.wipeHorizontal);
            }
            if (phaseTimer > (context.board.getColumns() + 1) * 4) {
               // Layouts repeat once levelIndex passes the end of the table.
               level = new Level(Levels.layouts[levelIndex % Levels.layouts.length]);
               enemiesDestroyed = 0;
               setSpeed(level.getEnemyTotal());
               tanks.clear();
               shots.clear();
               effects.clear();
               player = new Tank(level.randomPlayerSpawn(), Sprites.playerTank, 6, Side.PLAYER);
               tanks.add(player);
               centerCamera();
               spawnTimer = randomBetween(60, 100);
               phase = Phase.NEW_LEVEL_TRANSITION_POST_ANIMATION;
            }
            break;
         case NEW_LEVEL_TRANSITION_POST_ANIMATION:
            --phaseTimer;
            context.board.clearCells();
            render();
            for (int col = 0; col < phaseTimer / 8; col++) {
               context.board.stamp(col, 0, Sprites.wipeHorizontal);
               context.board.stamp(context.board.getColumns() - 1 - col, 0, Sprites.wipeHorizontal);
            }
            if (phaseTimer <= 0) {
               phase = Phase.PLAYING;
            }
            break;
         // Lives are redrawn after the 60-tick delay; with no lives left, the game-over melody
         // plays and the controller is reset instead of starting a respawn.
         case DESTROYED_PLAYER_TRANSITION_PRE_DELAY:
            --phaseTimer;
            if (phaseTimer == 0) {
               drawLives();
               if (lives <= 0) {
                  playMelody(SoundId.SHARED_MELODY_GAME_OVER);
                  controller.reset();
                  break;
               }
               phase = Phase.DESTROYED_PLAYER_TRANSITION_PRE_ANIMATION;
            }
            break;
         // Rows close in at one row per 4 ticks. With 20 rows, the wipe ends when the timer first
         // passes 42, at 43, when 43/4 = 10 rows from each side meet.
         case DESTROYED_PLAYER_TRANSITION_PRE_ANIMATION:
            ++phaseTimer;
            context.board.clearCells();
            render();
            for (int col = 0; col < phaseTimer / 4; col++) {
               context.board.stamp(0, col, Sprites.wipeVertical);
               context.board.stamp(0, context.board.getRows() - 1 - col, Sprites.wipeVertical);
            }
            // Respawning rebuilds the tank, shot and effect lists but keeps the current map and
            // enemiesDestroyed.
            if (phaseTimer > (context.board.getRows() + 1) * 2) {
               tanks.clear();
               shots.clear();
               effects.clear();
               player = new Tank(level.randomPlayerSpawn(), Sprites.playerTank, 6, Side.PLAYER);
               tanks.add(player);
               centerCamera();
               spawnTimer = randomBetween(60, 100);
               phase = Phase.DESTROYED_PLAYER_TRANSITION_POST_ANIMATION;
            }
            break;
         case DESTROYED_PLAYER_TRANSITION_POST_ANIMATION:
            --phaseTimer;
            context.board.clearCells();
            render();
            for (int col = 0; col < phaseTimer / 4; col++) {
               context.board.stamp(0, col, Sprites.wipeVertical);
               context.board.stamp(0, context.board.getRows() - 1 - col, Sprites.wipeVertical);
            }
            if (phaseTimer <= 0) {
               phase = Phase.PLAYING;
            }
            break;
      }
   }

   /**
    * Starts at level 0 in the playing phase with 4 lives. The level must be built before the
    * player, because the player's spawn point comes from it.
    */
   @Override
   public void reset() {
      phaseTimer = 0;
      score = 0;
      lives = 4;
      levelIndex = 0;
      context.levelDigits.setValue(0);
      phase = Phase.PLAYING;
      context.setNextVisible(false);
      context.setSpeedVisible(false);
      tanks.clear();
      shots.clear();
      effects.clear();
      cameraX = 0;
      cameraY = 0;
      spawnTimer = randomBetween(60, 100);
      level = new Level(Levels.layouts[levelIndex]);
      enemiesDestroyed = 0;
      setSpeed(level.getEnemyTotal());
      setScore(score);
      player = new Tank(level.randomPlayerSpawn(), Sprites.playerTank, 6, Side.PLAYER);
      tanks.add(player);
      drawLives();
      playMelody(SoundId.SHARED_MELODY_START);
   }
}
