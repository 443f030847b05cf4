/*
 * Runs a vertical racing game. A field buffer taller than the board scrolls down one row per step
 * while the player's car steers sideways near the bottom and avoids whatever enters at the top.
 * tick either counts down the crash pause or, after easing the car up onto the board, calls
 * update. update reads input, adjusts the step delay, shifts the field, adds score, spawns new
 * rows and checks for a crash. The constructor builds reusable one-row pieces that spawning paints
 * into the field, and reset() restores every counter before a run.
 */
package app.race;

import app.assets.Assets;
import app.assets.SoundId;
import app.grid.Cell;
import app.grid.Grid;
import app.grid.GridPainter;
import app.grid.MutableGrid;
import app.input.GameKey;
import app.input.KeyStates;
import app.state.GameMode;
import app.view.GameHud;
import effects.EffectPlayer;
import game.control.GameControl;

public class RaceGame extends GameMode {
    /**
     * One column five rows taller than the board, so stamping it at any scrollOffset from -4 to 0
     * still reaches the bottom row; drawField stamps it on both side columns.
     */
    private MutableGrid leftBorder;
    /**
     * Road buffer five rows taller than the board. drawField stamps it at y = height -
     * fieldHeight, so its top five rows stay above the visible area, and new content is painted
     * into row 1.
     */
    private MutableGrid field;
    private MutableGrid ceiling;
    private MutableGrid gapPiece;
    private MutableGrid leftWallPiece;
    private MutableGrid rightWallPiece;
    private MutableGrid obstaclePiece;
    /**
     * Number of update calls, minus one, between scroll steps, because tickCounter is reloaded
     * with it; a smaller value scrolls faster, and it stays between maxSpeed / 4 and maxSpeed.
     */
    private int speed;
    private int maxSpeed;
    private int score;
    private int level;
    private int tickCounter;
    /**
     * Cycles through -4..0, one value per scroll step, so the five-row border cycle appears to
     * move down one row each step.
     */
    private int scrollOffset;
    private int fallTimer;
    private int gameOverTimer;
    private int playerX;
    private int playerY;
    private int spawnCounter;
    private int obstacleTimer;
    private int gapTimer;
    /**
     * gapTimer counts the remaining corridor rows and gapColumn is the left column of the opening;
     * gapMode 0 builds solid wall rows and 1 builds two-post rows, while gapActive forces the
     * first corridor row to be solid.
     */
    private int gapColumn;
    private int gapMode;
    private boolean gapActive;
    /**
     * Added to both bounds of the random wait between spawns, so higher values space spawns
     * further apart; it grows only while maxSpeed is still above 2.
     */
    private int difficulty;

    public RaceGame(GameHud context, EffectPlayer soundPlayer, GameControl controller, Assets assets, KeyStates input) {
        super(context, soundPlayer, controller, assets, input);

        leftBorder = new MutableGrid(1, height + 5);
        field = new MutableGrid(width, height + 5);

        // Border pattern: three filled cells followed by one gap, repeated.
        int n = 3, l = 1;
        for (int y = 0; y < this.leftBorder.getHeight(); y++) {
            if (n-- > 0) {
                this.leftBorder.set(0, y, Cell.FILL);
            } else if (l-- > 0) {
                this.leftBorder.set(0, y, Cell.TRANSPARENT);
            } else {
                // The row on which the counters are reloaded is left unwritten, so the cycle spans
                // five rows, matching the five scrollOffset values.
                n = 3;
                l = 1;
            }
        }

        this.ceiling = new MutableGrid(width, 1);
        for (int y = 0; y < this.ceiling.getWidth(); y++) {
            this.ceiling.set(y, 0, Cell.FILL);
        }

        // Ceiling rows block the road but leave the two border columns open.
        this.ceiling.set(0, 0, Cell.TRANSPARENT);
        this.ceiling.set(this.ceiling.getWidth() - 1, 0, Cell.TRANSPARENT);
        
        // A car-wide transparent strip, painted over a ceiling row to cut the opening the car must
        // pass through.
        this.gapPiece = new MutableGrid(RaceSprites.car.getWidth(), 1);
        for (int x = 0; x < this.gapPiece.getWidth(); x++) {
            this.gapPiece.set(x, 0, Cell.TRANSPARENT);
        }

        // leftWallPiece fills a whole row, and rightWallPiece, one cell wider than the car, is
        // painted over it at gapColumn to open the corridor.
        this.leftWallPiece = new MutableGrid(width, 1);
        this.rightWallPiece = new MutableGrid(RaceSprites.car.getWidth() + 1, 1);

        for (int x = 0; x < this.leftWallPiece.getWidth(); x++) {
            this.leftWallPiece.set(x, 0, Cell.FILL);
        }

        for (int y = 0; y < this.rightWallPiece.getWidth(); y++) {
            this.rightWallPiece.set(y, 0, Cell.TRANSPARENT);
        }

        this.obstaclePiece = new MutableGrid(RaceSprites.car.getWidth() + 3, 1);

        for (int x = 0; x < this.obstaclePiece.getWidth(); x++) {
            this.obstaclePiece.set(x, 0, Cell.TRANSPARENT);
        }

        // Only the end cells are filled, so when painted at gapColumn - 1 the posts leave an
        // opening of car width + 1 starting at gapColumn, the same opening the wall pieces leave.
        this.obstaclePiece.set(0, 0, Cell.FILL);
        this.obstaclePiece.set(this.obstaclePiece.getWidth() - 1, 0, Cell.FILL);
    }

    /**
     * Redraws from scratch: border stripes, then the field shifted up so its extra rows are
     * hidden, then the car on top.
     */
    private void drawField() {
        context.board.clearCells();
        context.board.stamp(0, this.scrollOffset, this.leftBorder);
        context.board.stamp(this.width - 1, this.scrollOffset, this.leftBorder);
        context.board.stamp(0, this.height - this.field.getHeight(), this.field);
        context.board.stamp(this.playerX, this.playerY, RaceSprites.car);
    }

    /**
     * Counts filled cells in the field row shown on the car's top screen row; dy works out to
     * playerY + 5 because the field is drawn five rows above the board. This count is the score
     * added per scroll step.
     */
    private int countPlayerOverlap() {
        int dy = this.field.getHeight() - this.height + this.playerY;
        int c = 0;

        if (dy >= 0 && dy < this.field.getHeight()) {
            for (int x = 0; x < this.field.getWidth(); x++) {
                if (this.field.get(x, dy) != Cell.TRANSPARENT) {
                    ++c;
                }
            }
        }

        return c;
    }

    /**
     * Draws first, so a crash sprite stamped at the end stays visible during the game-over pause.
     */
    private void update() {
        drawField();

        if (canMove(GameKey.LEFT) && this.playerX > 1) {
            this.playerX--;
            this.playMelody(SoundId.SHARED_SFX_MOVE, 248);
        }

        if(canMove(GameKey.RIGHT)) {
        	if(this.playerX < this.width - 4) {
                this.playerX++;
                this.playMelody(SoundId.SHARED_SFX_MOVE, 248);
            }
        }
        // Acceleration works only once the car is fully on the board. Holding ACTION_UP lowers the
        // delay toward maxSpeed / 4, and releasing it raises the delay back to maxSpeed.
        if(countOf(GameKey.ACTION_UP) > 0 && 
       		(this.playerY <= this.height - RaceSprites.car.getHeight())) {
            this.speed--;

            if (this.speed < this.maxSpeed / 4) {
                this.speed = this.maxSpeed / 4;
            }
        } else {
            this.speed++;

            if (this.speed > this.maxSpeed) {
                this.speed = this.maxSpeed;
            }
        }

        // The displayed speed inverts the delay: with maxSpeed 12, a delay of 12 shows 1 and the
        // minimum delay of 3 shows 10.
        this.setSpeed(13 - this.speed);

        // tickCounter runs from speed down to -1, so a scroll step happens every speed + 1 calls.
        if (--this.tickCounter < 0) {
            this.playMelody(SoundId.SHARED_SFX_MOVE_QUICK, 100);
            this.spawnCounter++;

            // Because the modulus grows with level, level-ups fall at spawnCounter 200, 400, 600,
            // 800; at level 1 the modulus is 400, so 400 is the next hit. Each level-up lowers
            // maxSpeed by one, down to 2.
            if (this.spawnCounter % ((this.level + 1) * 200) == 0) {
                this.level++;
                this.setLevel(this.level + 1);

                if (--this.maxSpeed <= 2) {
                    this.maxSpeed = 2;
                } else {
                    ++this.difficulty;
                }
            }

            this.tickCounter = this.speed;
            this.scrollOffset++;

            if (this.scrollOffset > 0) {
                this.scrollOffset = -4;
            }

            // Shifts rows down from the bottom up. Row 0 is never painted, so row 1 comes out
            // blank before new content is painted into it.
            for (int y = this.field.getHeight() - 1; y > 0; y--) {
                for (int x = 0; x < this.field.getWidth(); x++) {
                    this.field.set(x, y, this.field.get(x, y - 1));
                }
            }

            // Score is taken after the shift, from the row now level with the car.
            this.setScore(this.score = this.score + this.countPlayerOverlap());
            this.obstacleTimer--;

            if (this.gapTimer > 0) {
                // Mode 0 uses solid wall rows throughout; mode 1 uses them only for the first and
                // last corridor rows, so its post rows are bracketed by walls.
                if (this.gapMode == 0 || this.gapActive || this.gapTimer == 1) {
                    this.gapActive = false;
                    GridPainter.paint(this.leftWallPiece, this.field, 0, 1);
                    GridPainter.paint(this.rightWallPiece, this.field, this.gapColumn, 1);
                } else {
                    this.field.set(0, 1, Cell.TRANSPARENT);
                    this.field.set(this.field.getWidth() - 1, 1, Cell.TRANSPARENT);
                    GridPainter.paint(this.obstaclePiece, this.field, this.gapColumn - 1, 1);
                }

                // Every sixth corridor row the opening drifts by up to one column, clamped to keep
                // at least one road column on each side.
                if (this.gapTimer % 6 == 0) {
                    this.gapColumn += randomBetween(-1, 1);

                    if (this.gapColumn < 1) {
                        this.gapColumn = 1;
                    }

                    if (this.gapColumn > this.field.getWidth() - this.rightWallPiece.getWidth() - 1) {
                        this.gapColumn = this.field.getWidth() - this.rightWallPiece.getWidth() - 1;
                    }
                }

                this.gapTimer--;

                // obstacleTimer kept counting down during the corridor, so it is reloaded here;
                // otherwise a spawn would follow on the very next step.
                if (this.gapTimer <= 0) {
                    this.obstacleTimer = randomBetween(this.difficulty + 10, this.difficulty + 17);
                }
            } else if (this.obstacleTimer < 0) {
                this.obstacleTimer = randomBetween(this.difficulty + 10, this.difficulty + 17);
                // r picks the spawn kind: below 2 a corridor, 2 to 6 a ceiling barrier, 7 to 11 a
                // random obstacle sprite, and anything higher an oncoming car.
                int r = randomBetween(0, 20);

                if (r < 2) {
                    this.gapActive = true;
                    this.gapTimer = randomBetween(25, 150);
                    this.gapColumn = randomBetween(1, this.field.getWidth() - this.rightWallPiece.getWidth() - 1);
                    // Any nonzero mode collapses to 1, so mode 0 comes only from a roll of 0.
                    this.gapMode = randomBetween(0, 4);

                    if (this.gapMode > 0) {
                        this.gapMode = 1;
                    }
                } else if (r >= 2 && r < 7) {
                    // Ceiling barrier: h rows, each blocked except for a car-wide opening at
                    // column w.
                    int h = randomBetween(1, 4);
                    int w = randomBetween(1, this.field.getWidth() - RaceSprites.car.getWidth() - 1);

                    for (int y = 0; y < h; y++) {
                        GridPainter.paint(this.ceiling, this.field, 0, y + 1);
                        GridPainter.paint(this.gapPiece, this.field, w, y + 1);
                    }
                } else if (r >= 7 && r < 12) {
                    Grid piece = RaceSprites.obstacles[randomBetween(0, RaceSprites.obstacles.length - 1)];
                    GridPainter.paint(piece, this.field, randomBetween(1, this.field.getWidth() - piece.getWidth() - 1), 1);
                } else {
                    GridPainter.paint(RaceSprites.car, this.field, randomBetween(1, this.field.getWidth() - RaceSprites.car.getWidth() - 1), 1);
                }
            }
        }

        // The field is tested at the same vertical offset drawField uses. A hit starts the 60-tick
        // pause and stamps the crash sprite one cell up and left of the car.
        if (GridPainter.collides(RaceSprites.car, this.playerX, this.playerY, this.field, 0, this.height - this.field.getHeight())) {
            this.playMelody(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 250);
            this.gameOverTimer = 60;
            this.context.board.stamp(this.playerX - 1, this.playerY - 1, RaceSprites.crash);
        }
    }

    @Override
    public Grid[] getSprites() {
        return RaceSprites.sprites;
    }

    @Override
    public String getName() {
        return "race";
    }

    @Override
    public String getDisplayName() {
        return "Race";
    }

    @Override
    public void tick() {
        // update is not called while the pause runs, so the crash frame stays frozen until the
        // controller is reset.
        if (this.gameOverTimer > 0) {
            --this.gameOverTimer;
            if (this.gameOverTimer == 0) {
                this.playMelody(SoundId.SHARED_MELODY_GAME_OVER);
                this.controller.reset();
            }
        } else {
            // The car starts below the board and rises one row every 20 ticks until its bottom row
            // sits on the board's bottom row.
            if (this.playerY > this.height - RaceSprites.car.getHeight()) {
                this.fallTimer--;

                if (this.fallTimer <= 0) {
                    this.fallTimer = 20;
                    this.playerY--;
                }

                this.drawField();
            }

            this.update();
        }
    }

    @Override
    public void reset() {
        for (int x = 0; x < this.field.getWidth(); x++) {
            for (int y = 0; y < this.field.getHeight(); y++) {
                this.field.set(x, y, Cell.TRANSPARENT);
            }
        }

        this.score = 0;
        this.level = 0;
        this.tickCounter = 0;
        this.setScore(0);
        this.setLevel(1);
        this.setSpeed(1);
        this.spawnCounter = 0;
        this.scrollOffset = -2;
        // Centered horizontally, with playerY = height placing the car entirely below the board so
        // tick can lift it in.
        this.playerX = this.width / 2 - 1;
        this.playerY = this.height;
        this.fallTimer = 20;
        this.difficulty = 0;
        this.obstacleTimer = 10;
        this.gapTimer = 0;
        this.gapMode = 0;
        this.gapColumn = 0;
        this.gapActive = false;
        this.gameOverTimer = 0;
        // Starts at the slowest delay; a speed of 12 gives a displayed speed of 13 - 12 = 1,
        // matching setSpeed(1).
        this.maxSpeed = 12;
        this.speed = this.maxSpeed;
        this.drawField();
        this.playMelody(SoundId.SHARED_MELODY_START);
    }
}
