/*
 * Runs a lane-crossing game: the player starts on the bottom row and hops two rows at a time
 * across lanes of scrolling sprites, separated by solid bars, to reach an open slot in the status
 * row near the top. Touching a filled lane cell, leaving a side edge or arriving at a closed slot
 * costs a life. Filling every open slot wins the stage, and setupStage builds the next one with
 * new sprites, directions and speed. tick switches between a frozen death countdown, a flashing
 * win countdown and step. reset must run first to set up the stage and the lives.
 */
package app.weldezo;

import app.state.GameMode;

import app.input.KeyStates;

import app.grid.Cell;
import app.grid.Grid;
import app.grid.MutableGrid;

import app.view.GameHud;

import app.assets.Assets;
import app.assets.SoundId;

import effects.EffectPlayer;

import game.control.GameControl;

import app.input.GameKey;

public class Weldezo extends GameMode {
    private int playerX;
    private int playerY;


    private int score;
    private int stage;
    private int moveDelay;
    /**
     * The starting count also sets the width of livesBar, and reset restores lives from that
     * width.
     */
    private int lives = 4;

    private int deathTimer = 0;
    private int winTimer = 0;
    /**
     * True on stages where num / 3 is odd; it swaps the effect of the down and up keys and is
     * passed to the board's wrap setting.
     */
    private boolean reversed = false;

    /**
     * Rows between the bottom row and the top two rows; lanes take every other one, so a height of
     * 20 gives 17 rows and 8 lanes.
     */
    private int rowCount = height - 3;
    private int laneCount = rowCount / 2;

    /**
     * topBar is a solid row used for the top line and for the separator bars; blinkBar's INVERT
     * cells are flashed over the status row during the win countdown.
     */
    private MutableGrid topBar = new MutableGrid(width, 1);
    private MutableGrid blinkBar = new MutableGrid(width, 1);


    /**
     * Ticks between moves of each lane; setupStage sets every lane to moveDelay.
     */
    private int[] laneDelay;


    private int[] laneTimer;


    /**
     * Horizontal offset of each lane's sprite; step wraps it back by the sprite width once it
     * passes minus or plus that width.
     */
    private int[] laneX;


    /**
     * Index into WeldezoSprites.lanes; random picks skip 0, which setupStage gives only to the
     * still lane of early stages.
     */
    private int[] laneSprite;


    /**
     * Step per move: 1, -1, or 0 for that still lane.
     */
    private int[] laneDir;
    /**
     * Row 1 targets: BLINK1 cells are open slots and FILL cells are closed; reaching an open slot
     * closes it.
     */
    private MutableGrid statusBar;

    private MutableGrid livesBar;

    /**
     * Field initializers run after the superclass constructor returns, so width and height are
     * already set when rowCount, laneCount and the bars are sized.
     */
    public Weldezo(GameHud context, EffectPlayer soundPlayer, GameControl controller, Assets assets, KeyStates input) {
        super(context, soundPlayer, controller, assets, input);
        for (int i = 0; i < width; i++) {
            topBar.set(i, 0, Cell.FILL);
            blinkBar.set(i, 0, Cell.INVERT);
        }
        laneDelay = new int[laneCount];
        laneTimer = new int[laneCount];
        laneX = new int[laneCount];
        laneSprite = new int[laneCount];
        laneDir = new int[laneCount];
        statusBar = new MutableGrid(width, 1);
        livesBar = new MutableGrid(lives, 1);
    }

    @Override
    public String getName() {
        return "weldezo";
    }

    @Override
    public String getDisplayName() {
        return "Weldezo";
    }

    @Override
    public Grid[] getSprites() {
        return WeldezoSprites.sprites;
    }


    /**
     * Moves the lanes, applies input, redraws, then judges the new position; because the scene is
     * drawn before the checks, an explosion stamp lands on top of it.
     */
    private void step() {
        boolean moved = false;
        for (int i = 0; i < laneCount; i++) {
            int lw = WeldezoSprites.lanes[laneSprite[i]].getWidth();
            if (--laneTimer[i] <= 0) {
                laneX[i] += laneDir[i];
                laneTimer[i] = laneDelay[i];
                if (laneX[i] > lw) laneX[i] = laneX[i] - lw;
                if (laneX[i] < -lw) laneX[i] = laneX[i] + lw;
                // the player rides along with the lane it stands on
                if (playerY == height - 3 - (i * 2)) playerX += laneDir[i];
            }
        }


        // One move per key press; vertical hops of two rows keep the player off the bar rows,
        // which sit one row away from each lane row.
        if (isPressedOnce(GameKey.LEFT)) {
            playerX--;
            moved = true;
        }
        if (isPressedOnce(GameKey.RIGHT)) {
            playerX++;
            moved = true;
        }
        if (isPressedOnce(GameKey.DOWN)) {
            playerY += reversed ? -2 : 2;
            moved = true;
        }
        if (isPressedOnce(GameKey.ACTION_UP)) {
            playerY += reversed ? 2 : -2;
            moved = true;
        }


        boolean dead = false;
        drawScene();

        if (playerX < 0) {
            playerX = 0;
            dead = true;
        }
        if (playerX >= width) {
            playerX = width - 1;
            dead = true;
        }

        // Going past the bottom is only clamped, not fatal.
        if (playerY >= height) {
            playerY = height - 1;
        }

        // At the top the player must land on an open BLINK1 slot; any other cell there is a death.
        if (playerY <= 1) {
            if (statusBar.get(playerX, 0) != Cell.BLINK1) {
                dead = true;
            }
        }

        if (playerY < height - 1 && playerY > 1) {
            // index of the lane drawn on the player's row
            int row = laneCount - (playerY - 3) / 2 - 1;
            // With height 20 and 8 lanes, playerY 17 gives 8 - 7 - 1 = 0, the lane drawn at row
            // 17, and playerY 3 gives lane 7.
            if (row >= 0 && row < laneCount) {
                int ox = laneX[row];
                Cell tile = Cell.CLEAR;
                Grid sprite = WeldezoSprites.lanes[laneSprite[row]];
                // Maps the column into the sprite, allowing for the copy drawn one width to either
                // side. With a sprite 12 wide and laneX 4, column 1 gives -3 + 12 = 9; with laneX
                // -3, column 2 gives 5.
                if (playerX - ox >= 0) {
                    if (playerX - ox >= sprite.getWidth()) {
                        tile = sprite.get(playerX - ox - sprite.getWidth(), 0);
                    } else {
                        tile = sprite.get(playerX - ox, 0);
                    }
                } else {
                    tile = sprite.get(playerX - ox + sprite.getWidth(), 0);
                }
                if (tile == Cell.FILL) {
                    dead = true;
                }
            }
        }

        // A death freezes the lanes for 60 ticks, because tick only counts deathTimer down during
        // that time, and the explosion stays on the board.
        if (dead) {
            playMelody(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 250);

            lives--;
            drawLives();
            context.board.stamp(playerX - 2, playerY - 2, WeldezoSprites.explosion);
            deathTimer = 60;
        } else {
            // A safe arrival closes that slot, sends the player back to the bottom centre and
            // scores 100; once no BLINK1 cell remains, the stage is won with 1000 more.
            if (playerY <= 1) {
                statusBar.set(playerX, 0, Cell.FILL);
                playerX = width / 2;
                playerY = height - 1;
                setScore(score = score + 100);
                boolean fin = true;
                for (int s = 0; s < statusBar.getWidth(); s++) {
                    if (statusBar.get(s, 0) == Cell.BLINK1) fin = false;
                }
                if (fin) {
                    setScore(score = score + 1000);
                    winTimer = 200;
                    playMelody(SoundId.SHARED_MELODY_WIN, 250);
                } else playMelody(SoundId.SHARED_SFX_BONUS_SHOOTER, 250);
            } else {
                if (moved) playMelody(SoundId.SHARED_SFX_MOVE, 100);
            }
        }
    }

    /**
     * Bars go on rows height - 2, height - 4 and so on, between the lane rows at height - 3 - 2i.
     * Each lane sprite may also be drawn one width to the left or right of laneX; for a sprite 12
     * wide at laneX 4, a copy goes at -8.
     */
    private void drawScene() {
        context.board.clearCells();
        for (int lr = 0; lr < rowCount; lr++) {
            if (lr % 2 == 0) {
                context.board.stamp(0, height - 2 - lr, topBar);
            }
        }
        for (int i = 0; i < laneCount; i++) {
            int w = WeldezoSprites.lanes[laneSprite[i]].getWidth();
            if (laneX[i] > 0)
                context.board.stamp(laneX[i] - w, height - 3 - (i * 2), WeldezoSprites.lanes[laneSprite[i]]);
            context.board.stamp(laneX[i], height - 3 - (i * 2), WeldezoSprites.lanes[laneSprite[i]]);
            if (width + laneX[i] < w)
                context.board.stamp(laneX[i] + w, height - 3 - (i * 2), WeldezoSprites.lanes[laneSprite[i]]);
        }

        context.board.stamp(0, 0, topBar);
        context.board.stamp(0, 1, statusBar);
        // The player is drawn last, as BLINK2, on top of the lanes and bars.
        context.board.setCell(playerX, playerY, Cell.BLINK2);
    }

    private void drawLives() {
        // The bar is cleared first so that lost lives disappear; a count at or below zero leaves
        // it empty.
        for (int i = 0; i < livesBar.getWidth(); i++) {
            livesBar.set(i, 0, Cell.CLEAR);
        }
        if (lives > 0) {
            for (int i = 0; i < lives; i++) {
                livesBar.set(i, 0, Cell.FILL);
            }
        }
        context.nextPreview.stamp(0, 1, livesBar);
    }


    /**
     * Stages cycle through three styles: style 0 moves every lane right, style 1 moves every lane
     * left, and style 2 sets each lane by (num + i) % 2, with 0 turned into -1. Stages 3 to 5, 9
     * to 11 and so on are reversed.
     */
    private void setupStage(int num) {
        setLevel(num + 1);
        if ((num / 3) % 2 == 0) {
            reversed = false;
        } else {
            reversed = true;
        }
        context.board.setWrap(reversed);

        int style = num % 3;
        // Speed rises one step each style-0 stage after the first, down to a 20-tick floor. The
        // speed counter shows 1 at the starting delay of 60 and 41 at the floor.
        if (style == 0 && num > 0) moveDelay--;
        if (moveDelay <= 20) moveDelay = 20;
        setSpeed(61 - moveDelay);
        for (int i = 0; i < laneCount; i++) {
            laneDelay[i] = moveDelay;
            laneSprite[i] = randomBetween(1, WeldezoSprites.lanes.length - 1);
            laneX[i] = randomBetween(-WeldezoSprites.lanes[laneSprite[i]].getWidth() + 1, WeldezoSprites.lanes[laneSprite[i]].getWidth() - 1);
            laneTimer[i] = laneDelay[i];
            if (style == 0) laneDir[i] = 1;
            else if (style == 1) laneDir[i] = -1;
            else laneDir[i] = (num + i) % 2;
            if (laneDir[i] == 0) laneDir[i] = -1;
            // On stages 0 to 5, the lane at laneCount / 2 - 1 is made still and uses sprite 0.
            if (num < 6 && i == (laneCount / 2) - 1) {
                laneSprite[i] = 0;
                laneDir[i] = 0;
            }
        }
        // In style 2 the two topmost lanes are forced to move in opposite directions.
        if (style == 2) {
            if (laneDir[laneCount - 1] == -1) laneDir[laneCount - 2] = 1;
            else laneDir[laneCount - 2] = -1;
        }

        // Open slots alternate with closed ones, and the direction of the top lane picks which
        // parity is open; both edge cells are then closed. With width 10, a right-moving top lane
        // opens slots 2, 4, 6 and 8, and a left-moving one opens 1, 3, 5 and 7.
        for (int i = 0; i < statusBar.getWidth(); i++) {
            if (laneDir[laneCount - 1] == 1) {
                statusBar.set(i, 0, i % 2 == 0 ? Cell.BLINK1 : Cell.FILL);
            } else {
                statusBar.set(i, 0, i % 2 == 0 ? Cell.FILL : Cell.BLINK1);
            }
        }
        statusBar.set(0, 0, Cell.FILL);
        statusBar.set(statusBar.getWidth() - 1, 0, Cell.FILL);
    }

    /**
     * Both countdowns pause step. A death countdown ends with a respawn, or with game over when no
     * lives remain; the win countdown flashes the status row every 20 ticks and then starts the
     * next stage.
     */
    @Override
    public void tick() {
        if (deathTimer > 0) {
            deathTimer--;
            if (deathTimer == 0) {
                playerX = width / 2;
                playerY = height - 1;
                if (lives <= 0) {
                    playMelody(SoundId.SHARED_MELODY_GAME_OVER);
                    controller.reset();
                }
            }
        } else {
            if (winTimer > 0) {
                winTimer--;
                if (winTimer % 20 == 0) context.board.stamp(0, 1, blinkBar);
                if (winTimer == 0) {
                    playerX = width / 2;
                    playerY = height - 1;
                    setupStage(++stage);
                }
            } else step();
        }
    }

    @Override
    public void reset() {
        // moveDelay is set to 60 before setupStage(0) reads it; setupStage also sets the wrap
        // again from the stage's reversed flag.
        context.board.setWrap(false);
        playerX = width / 2;
        playerY = height - 1;


        score = 0;
        stage = 0;
        winTimer = 0;
        moveDelay = 60;
        setScore(0);
        setLevel(1);
        setSpeed(1);

        setupStage(stage);

        // Lives come from the width of livesBar, which the constructor sized from the starting
        // count.
        lives = livesBar.getWidth();
        for (int i = 0; i < lives; i++) {
            livesBar.set(i, 0, Cell.FILL);
        }
        drawLives();

        playMelody(SoundId.SHARED_MELODY_START);
    }
}
