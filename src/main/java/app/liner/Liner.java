/*
 * Runs a falling-rows shooter on a private grid that is stamped onto the shared HUD board every
 * frame. New random rows enter at the top and push the stack down. The ship at the bottom fires
 * shots upward, and each shot sticks just under the first filled cell it meets. A shot that
 * completes a row starts a wipe animation, after which the rows below it shift up. reset must run
 * before tick, because it creates the shot table and places the ship. tick then drives stepFrame
 * until spawned rows reach the ship's row, which freezes play and ends the game through the
 * controller.
 */
package app.liner;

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

public class Liner extends GameMode {
    private int pathWidth;
    private int linesCleared;
    private int tickCount;
    /**
     * Counts the row wipe down; while it is positive, firing, row spawning and shot movement
     * pause, but the ship can still move.
     */
    private int clearAnimTimer;
    private int clearRow;
    /**
     * One {x, y} pair per shot; a y below zero marks a free slot, which fireShot reuses and
     * moveShots skips.
     */
    private int[][] shots;
    private int score;
    private int level;
    /**
     * Frames between spawned rows; it starts at 200 and falls by 4 every fifth completed row, down
     * to 100.
     */
    private int dropDelay;
    private int dropTimer;
    private int playerX;
    private int playerY;
    private boolean showAim;
    private int aimX;
    private int aimY;
    /**
     * Set to 100 when spawned rows reach the ship's row; while it is positive, tick only counts it
     * down instead of running a frame.
     */
    private int explosionTimer;
    private boolean widthMaxed;
    /**
     * Shots advance once every third frame; starting at 2 makes their first move happen on the
     * second call.
     */
    private int moveTimer = 2;
    /**
     * Frames per column of the wipe, so a wipe lasts (width / 2) * clearSpeed frames.
     */
    private int clearSpeed = 6;

    private final int maxShots;

    private MutableGrid board;

    public Liner(GameHud context, EffectPlayer soundPlayer, GameControl controller, Assets assets, KeyStates input) {
        super(context, soundPlayer, controller, assets, input);
        maxShots = 10;
        board = new MutableGrid(width, height);
    }

    @Override
    public String getName() {
        return "liner";
    }

    @Override
    public String getDisplayName() {
        return "Liner";
    }

    @Override
    public Grid[] getSprites() {
        return LinerSprites.sprites;
    }

    /**
     * Any filled cell in the ship's row of the private grid means the stack has reached the ship.
     */
    private boolean hasFilledInRow() {
        for (int i = 0; i < board.getWidth(); i++) {
            if (board.get(i, playerY) == Cell.FILL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Columns from limit through columns - 1 - limit are cleared and the rest are filled, so the
     * cleared band widens from the middle as limit falls. With 10 columns, limit 5 clears nothing
     * (5..4), limit 3 clears 3..6 and limit 0 clears the whole line.
     */
    private void drawClearWipe(int line, int limit) {
        for (int i = 0; i < context.board.getColumns(); i++) {
            Cell v;
            if (i >= limit && i <= context.board.getColumns() - 1 - limit) {
                v = Cell.CLEAR;
            } else {
                v = Cell.FILL;
            }
            context.board.setCell(i, line, v);
        }
    }

    /**
     * Updates first, then draws: the private grid is stamped first so the ship, aim marker,
     * explosion and shots land over it, and the wipe goes last to cover its row.
     */
    private void stepFrame() {
        movePlayer();
        if (clearAnimTimer <= 0) {
            tryFire();
            tickDropTimer();
            moveShots();
        }

        context.board.clearCells();

        context.board.stamp(0, 0, board);
        // The sprite starts one column left of playerX; playerX is the column that shots and the
        // aim trace use.
        context.board.stamp(playerX - 1, playerY, LinerSprites.ship);
        // updateAim leaves aimY equal to playerY when the ship's own cell is filled, so this test
        // hides the marker in that case.
        if (aimY < playerY && showAim) {
            context.board.setCell(aimX, aimY, Cell.BLINK1);
        }
        // explosionTimer is set inside tickDropTimer earlier in this same frame, so the explosion
        // is drawn here once and is not drawn over afterwards, because tick stops calling
        // stepFrame.
        if (explosionTimer > 0) context.board.stamp(playerX - 2, playerY - 2, LinerSprites.explosion);
        for (int i = 0; i < maxShots; i++) {
            context.board.setCell(shots[i][0], shots[i][1], Cell.FILL);
        }

        if (clearAnimTimer > 0) {
            // The timer is read before it is decremented, so limit steps from width / 2 down to 0.
            // With width 10 and clearSpeed 6 the timer starts at 30, and limit goes 5, 4, ... 0.
            drawClearWipe(clearRow, clearAnimTimer / clearSpeed);
            // When the wipe ends, the cleared row is overwritten by the row below it rather than
            // blanked, and row playerY - 1 takes the contents of the ship's row.
            if (--clearAnimTimer == 0) {
                // pull the rows below the cleared one up by one
                for (int a = clearRow; a <= playerY - 1; a++) {
                    for (int b = 0; b < board.getWidth(); b++) {
                        board.set(b, a, board.get(b, a + 1));
                    }
                }
            }
        }
    }

    /**
     * Sideways moves are gated by canMove and clamped to columns 0..width-1; the aim trace is
     * refreshed on every frame, including during a wipe.
     */
    private void movePlayer() {
        if (canMove(GameKey.LEFT)) {
            if (playerX > 0) {
                playerX--;
                playMelody(SoundId.SHARED_SFX_MOVE, 100);
            }
        }
        if (canMove(GameKey.RIGHT)) {
            if (playerX < width - 1) {
                playerX++;
                playMelody(SoundId.SHARED_SFX_MOVE, 100);
            }
        }
        updateAim();
    }

    private void tryFire() {
        if (isPressedOnce(GameKey.ACTION_UP)) fireShot();
    }

    /**
     * Pressing down zeroes the timer, so the decrement below makes it negative and a row spawns
     * this frame; after that the normal delay restarts.
     */
    private void tickDropTimer() {
        if (isPressedOnce(GameKey.DOWN)) {
            dropTimer = 0;
        }
        dropTimer--;
        if (dropTimer <= 0) {
            dropTimer = dropDelay;
            spawnRow();
            // Checked straight after the spawn, because the spawn pushes every row down one and
            // can move the stack onto the ship's row.
            if (hasFilledInRow()) {
                playMelody(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 250);
                explosionTimer = 100;
            }
        }
    }

    /**
     * A resting shot becomes a filled board cell and frees its slot. For example, a shot at y 5
     * with (x, 4) filled stops at 5, fills (x, 5) and scores 10. The row it lands in is then
     * counted.
     */
    private void moveShots() {
        if (--moveTimer <= 0) {
            moveTimer = 3;
            for (int i = 0; i < maxShots; i++) {
                int sx = shots[i][0];
                int sy = shots[i][1];
                if (sy >= 0) {
                    if (sy == 0 || board.get(sx, sy - 1) == Cell.FILL) {
                        shots[i][1] = -1;
                        board.set(sx, sy, Cell.FILL);
                        setScore(score = score + 10);
                        int filled = board.getWidth();
                        // filled starts at the width and loses one for each filled cell, so it
                        // reaches 0 only when every cell of row sy is filled.
                        for (int j = 0; j < board.getWidth(); j++) {
                            if (board.get(j, sy) == Cell.FILL) {
                                filled--;
                            }
                        }
                        if (filled <= 0) {
                            increaseDifficulty();
                            linesCleared++;
                            setScore(score = score + 100);
                            playMelody(SoundId.SHARED_SFX_LINER_LINE_COMPLETED, 249);
                            clearAnimTimer = (width / 2) * clearSpeed;
                            clearRow = sy;
                        }
                    } else {
                        shots[i][1]--;
                    }
                }
            }
        }
    }

    /**
     * No shot leaves when the cell straight above the ship is filled; otherwise the first free
     * slot is used, and with all ten slots in flight the press is ignored.
     */
    private void fireShot() {
        if (board.get(playerX, playerY - 1) == Cell.FILL) return;
        int slot = -1;
        for (int i = 0; i < maxShots; i++) {
            if (shots[i][1] < 0) {
                slot = i;
                break;
            }
        }
        if (slot < 0) return;
        shots[slot][0] = playerX;
        shots[slot][1] = playerY - 1;
        playMelody(SoundId.SHARED_SFX_SHOOT_IVADERS, 248);
    }

    /**
     * tickCount counts completed rows, and every fifth one raises the level and shortens the drop
     * delay. At the first step dropDelay goes from 200 to 196 and the speed shows (202 - 196) / 4
     * = 1. At the 100 floor the speed shows 25, which is reached after 25 steps, that is 125 rows.
     */
    private void increaseDifficulty() {
        tickCount++;
        if (tickCount % 5 == 0) {
            level++;
            // Level passes 4 at the 25th completed row, and from then on the aim marker is hidden.
            if (level > 4) {
                showAim = false;
            }
            setLevel(level + 1);
            // pathWidth grows by one per step until it reaches width, is then held at width - 1,
            // and from then on shrinks by one per step down to 1.
            if (!widthMaxed) {
                pathWidth++;
                if (pathWidth >= width) {
                    pathWidth = width - 1;
                    widthMaxed = true;
                }
            } else {
                pathWidth--;
                if (pathWidth < 1) pathWidth = 1;
            }
        }
        if (tickCount % 5 == 0) {
            dropDelay = dropDelay - 4;
            if (dropDelay < 100) dropDelay = 100;
            setSpeed((202 - dropDelay) / 4);
        }
    }

    /**
     * Moves every row down one, dropping the bottom row, then fills random cells of the blanked
     * top row; picks can repeat a column, so fewer than gapCount cells may end up filled.
     */
    private void spawnRow() {
        for (int y = board.getHeight() - 1; y >= 1; y--) {
            for (int x = 0; x < board.getWidth(); x++) {
                board.set(x, y, board.get(x, y - 1));
            }
        }
        for (int x = 0; x < board.getWidth(); x++) {
            board.set(x, 0, Cell.CLEAR);
        }
        int gapCount = randomBetween(1, board.getWidth() - 1);
        for (int i = 0; i < gapCount; i++) {
            int gx = randomBetween(0, board.getWidth() - 1);
            board.set(gx, 0, Cell.FILL);
        }
    }


    /**
     * Walks up the ship's column and stops at the first filled cell, leaving aimY on the highest
     * clear cell below it, which is where moveShots would stop a shot fired in that column.
     */
    private void updateAim() {
        aimX = playerX;
        aimY = playerY;
        for (int y = playerY; y >= 0; y--) {
            if (board.get(playerX, y) == Cell.FILL) {
                break;
            }
            aimY = y;
        }
    }

    @Override
    public void tick() {
        // Game over comes when the counter falls to 1, which is 99 frames after it was set to 100.
        if (explosionTimer <= 0) {
            stepFrame();
        } else {
            explosionTimer = explosionTimer - 1;
            if (explosionTimer == 1) {
                playMelody(SoundId.SHARED_MELODY_GAME_OVER);
                controller.reset();
            }
        }
    }

    @Override
    public void reset() {
        for (int x = 0; x < board.getWidth(); x++) {
            for (int y = 0; y < board.getHeight(); y++) {
                board.set(x, y, Cell.CLEAR);
            }
        }
        dropDelay = 200;
        // The level field starts at 0 while the display shows 1, which matches the setLevel(level
        // + 1) call in increaseDifficulty.
        level = 0;
        score = 0;
        setScore(0);
        setLevel(1);
        setSpeed(1);

        tickCount = 0;
        linesCleared = 0;
        dropTimer = dropDelay;
        clearRow = -1;
        playerX = width / 2;
        // The ship sprite's top row sits at playerY, so the sprite ends on the bottom edge.
        playerY = height - LinerSprites.ship.getHeight();
        explosionTimer = 0;
        clearAnimTimer = 0;
        widthMaxed = false;
        pathWidth = 1;
        showAim = true;

        // Three rows are seeded so that each game starts with a stack to shoot at.
        for (int i = 0; i < 3; i++) {
            spawnRow();
        }

        // The shot table is created only here, so tick must not run before the first reset.
        shots = new int[maxShots][2];
        for (int i = 0; i < maxShots; i++) {
            shots[i][0] = -1;
            shots[i][1] = -1;
        }
        playMelody(SoundId.SHARED_MELODY_START);
    }
}
