/*
 * Runs a snake game on the board grid; each tick either advances the snake or plays the death
 * animation. moveSnake reads a turn, steps the body once moveDelay ticks pass, checks for hits on
 * itself and the walls, handles eating and growth, then redraws. Positions live in a flat body
 * array and a two-element food array, both restored by reset(). A collision sets dead, which makes
 * tick switch to animateDeath until that hands control back to the controller.
 */
package app.snake;

import app.assets.Assets;
import app.assets.SoundId;
import app.grid.Cell;
import app.grid.Grid;
import app.input.KeyStates;
import app.state.GameMode;
import app.view.GameHud;
import effects.EffectPlayer;
import game.control.GameControl;

public class SnakeGame extends GameMode {
    private int score;
    private int level;
    private int moveDelay;
    private final int baseDelay;
    private int length;
    /**
     * x and y of the single food cell.
     */
    private int[] food;
    // Segment coordinates stored as consecutive x, y pairs; index 0/1 is the head.
    private int[] body;
    /**
     * 0 left, 1 right, 2 up, 3 down, matching the head update in moveSnake.
     */
    private int direction;
    /**
     * Ticks left before the next step; reloaded with moveDelay after each step and zeroed by any
     * accepted turn so the turn applies at once.
     */
    private int stepCountdown;
    private int foodEaten;
    private int deathTimer;
    private boolean dead;

    public SnakeGame(GameHud context, EffectPlayer soundPlayer, GameControl controller, Assets assets, KeyStates input) {
        super(context, soundPlayer, controller, assets, input);

        this.baseDelay = 20;
        this.length = 3;
        this.food = new int[2];
        this.direction = 2;
        this.stepCountdown = 10;
        this.foodEaten = 0;
        this.dead = false;
        this.deathTimer = 0;
        // Room for a segment on every board cell plus one extra pair, which the shift writes at
        // index length * 2.
        this.body = new int[this.width * this.height * 2 + 2];
    }

    /**
     * deathTimer starts at 106 and drops once per tick. The explosion is stamped around the head
     * at each multiple of 6 (102, 96, ..., 0), and at -1 the controller is reset. Because
     * moveSnake no longer runs, the board is not cleared and the stamps pile up.
     */
    private void animateDeath() {
        if (this.deathTimer % 6 == 0) {
            this.context.board.stamp(this.body[0] - 2, this.body[1] - 2, SnakeSprites.explosion);
        }

        if (this.deathTimer < 0) {
            this.playMelody(SoundId.SHARED_MELODY_GAME_OVER);
            this.controller.reset();
        }

        --this.deathTimer;
    }

    private void moveSnake() {
        this.context.board.clearCells();
        --this.stepCountdown;
    
        int y = -1;
        // y briefly holds the direction code for the returned key, or -1 when there is none.
        switch (chooseDirection()) {
          case LEFT:
            y = 0;
            break;
          case RIGHT:
            y = 1;
            break;
          case ACTION_UP:
            y = 2;
            break;
          case DOWN:
            y = 3;
            break;
        } 
        // Ignore a turn straight back into the snake's own body.
        if (y != -1 && ((y != 0 || this.direction != 1) && (y != 1 || this.direction != 0) && (y != 2 || this.direction != 3) && (y != 3 || this.direction != 2))) {
          // Any accepted key forces an immediate step, even one for the current direction.
          this.stepCountdown = 0;
          this.direction = y;
        } 
        if (this.stepCountdown <= 0) {
          // Moves each segment one slot toward the tail before the head moves.
          for (int i = this.length * 2; i > 1; i -= 2) {
            this.body[i] = this.body[i - 2];
            this.body[i + 1] = this.body[i - 1];
          } 
    
          if (this.direction == 0) {
            this.body[0]--;
          } else if (this.direction == 1) {
            this.body[0]++;
          } else if (this.direction == 2) {
            this.body[1]--;
          } else if (this.direction == 3) {
            this.body[1]++;
          } 
    
          this.stepCountdown = this.moveDelay;
          y = 1;
          // Scans segments 1 to length - 1 for the head's new cell. A match marks death but still
          // falls through to the food and wall checks, and the final break always ends the loop.
          while (true) {
            if (y < this.length) {
              if (this.body[0] != this.body[y * 2] || this.body[1] != this.body[y * 2 + 1]) {
                y++;
                continue;
              } 
              this.playMelody(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 250);
              this.deathTimer = 106;
              this.dead = true;
            } 
            this.playMelody(SoundId.SHARED_SFX_MOVE, 100);
            if (this.body[0] == this.food[0] && this.body[1] == this.food[1]) {
              this.playMelody(SoundId.SHARED_SFX_SNAKE_EAT_LINER_SHOOT, 248);
              this.foodEaten++;
              // Level rises every 5 foods. Every 10 foods moveDelay drops by one, stopping at 4,
              // and the display shows 21 - moveDelay: 20 shows 1, 19 shows 2. The drop from 5 to 4
              // is clamped without updating the display.
              if (this.foodEaten % 5 == 0)
                this.setLevel(++this.level); 
              if (this.foodEaten % 10 == 0) {
                this.moveDelay--;
                if (this.moveDelay <= 4) {
                  this.moveDelay = 4;
                } else {
                  this.setSpeed(21 - this.moveDelay);
                } 
              } 
              this.setScore(this.score += 10);
              // The new segment copies the current tail cell, so the two separate on the next
              // step.
              this.body[this.length * 2] = this.body[this.length * 2 - 2];
              this.body[this.length * 2 + 1] = this.body[this.length * 2 - 1];
              this.length++;
              // Rerolls until the food lands off every segment, including the one just added.
              boolean flag = true;
              while (flag) {
                flag = false;
                this.food[0] = randomBetween(0, this.width - 1);
                this.food[1] = randomBetween(0, this.height - 1);
                for (int i = 0; i < this.length; i++) {
                  if (this.food[0] == this.body[i * 2] && this.food[1] == this.body[i * 2 + 1]) {
                    flag = true;
                    break;
                  } 
                } 
              } 
            } 
            // Leaving the board is caught only after the move, so the head is one cell outside
            // when death starts.
            if (this.body[0] < 0 || this.body[1] < 0 || this.body[0] >= this.width || this.body[1] >= this.height) {
              this.playMelody(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 250);
              this.deathTimer = 106;
              this.dead = true;
            } 
            break;
          } 
        } 
        for (y = 0; y < this.length; y++)
          this.context.board.setCell(this.body[y * 2], this.body[y * 2 + 1], Cell.FILL); 
        // The head blinks while moveDelay is above 5; at faster delays it is drawn solid like the
        // body.
        if (this.moveDelay <= 5) {
          this.context.board.setCell(this.body[0], this.body[1], Cell.FILL);
        } else {
          this.context.board.setCell(this.body[0], this.body[1], Cell.BLINK2);
        } 
        this.context.board.setCell(this.food[0], this.food[1], Cell.BLINK1);
      }
    
    @Override
    public Grid[] getSprites() {
        return SnakeSprites.sprites;
    }

    @Override
    public String getName() {
        return "snake";
    }

    @Override
    public String getDisplayName() {
        return "Snaker";
    }

    @Override
    public void tick() {
        if (this.dead) {
            this.animateDeath();
        } else {
            this.moveSnake();
        }
    }

    @Override
    public void reset() {
        this.length = 3;
        // Starts vertical at x = 4, with the head at y = 9 and the tail at y = 11, heading up.
        this.body[0] = 4;
        this.body[1] = 9;
        this.body[2] = 4;
        this.body[3] = 10;
        this.body[4] = 4;
        this.body[5] = 11;
        this.food[0] = randomBetween(0, this.width - 1);
        this.food[1] = randomBetween(0, this.height - 1);
        this.direction = 2;
        this.moveDelay = 20;
        this.stepCountdown = 20;
        this.level = 1;
        this.score = 0;
        this.setLevel(1);
        this.setScore(0);
        this.setSpeed(1);
        this.foodEaten = 0;
        this.dead = false;
        this.playMelody(SoundId.SHARED_MELODY_START);
    }
}
