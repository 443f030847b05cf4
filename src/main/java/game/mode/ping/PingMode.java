/*
 * Runs a brick-breaking game on the HUD board, with a paddle on the bottom row, a ball, and bricks
 * painted from a pattern list. Each tick does one of three things: it counts down after a lost
 * ball, plays the wall animation between levels, or moves the paddle and ball and redraws. Bricks
 * cleared since the last paddle hit form a chain that multiplies their points and lights a bar in
 * the preview grid. Lives are shown in the same grid, and the controller's reset is called when
 * they run out.
 */
package game.mode.ping;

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

public class PingMode extends GameMode {

    private int paddleWidth = 4;

    private int score;
    private int level;
    /**
     * Frames between ball steps, so lower is faster; it stays between 4 and 20 and is shown as 21
     * minus this value.
     */
    private int speed;

    private int paddleX;
    private int paddleRow;
    private int ballX, ballY;
    private int dirX, dirY;
    private int moveCountdown;
    /**
     * Frames left in the level-change wall animation.
     */
    private int flashTimer;
    /**
     * Bricks cleared since the last paddle hit; this sets each brick's points, ping pitch and
     * preview bar length.
     */
    private int flashStep;
    private int hitCount;
    /**
     * Frames left in the pause after the ball drops below the board.
     */
    private int gameOverTimer;

    private int lives = 4;

    private MutableGrid paddle = new MutableGrid(paddleWidth, 1);
    private MutableGrid board;

    public PingMode(GameHud context, EffectPlayer soundPlayer, GameControl controller, Assets assets, KeyStates input) {
        super(context, soundPlayer, controller, assets, input);
        flashStep = 0;

        for (int x = 0; x < paddleWidth; x++) {
            paddle.set(x, 0, Cell.FILL);
        }

        // Holds only the bricks; drawBoard stamps the paddle and ball over it on the HUD board.
        board = new MutableGrid(this.width, this.height);
    }

    /**
     * Each cleared brick lights one more cell, first in row 3 and then in row 2, with BLINK2
     * taking over once both rows are full. Take 4 columns and flashStep 9: in row 2 every x gives
     * x + 4 < 9, so the whole row is BLINK1. Row 3 is past 8, so it shows BLINK2 at column 0 and
     * TRANSPARENT elsewhere.
     */
    private void drawFlashes() {
        //rows 3 and 2 fill with the first blink, then get overwritten with the second
        int full = context.nextPreview.getColumns();

        for (int x = 0; x < context.nextPreview.getColumns(); x++) {
            context.nextPreview.setCell(x, 3, x < flashStep ? Cell.BLINK1 : Cell.CLEAR);
        }

        for (int x = 0; x < context.nextPreview.getColumns(); x++) {
            context.nextPreview.setCell(x, 2, x + full < flashStep ? Cell.BLINK1 : Cell.CLEAR);
        }

        if (flashStep >= full * 2) {
            for (int x = 0; x < context.nextPreview.getColumns(); x++) {
                context.nextPreview.setCell(x, 3, x + full * 2 < flashStep ? Cell.BLINK2 : Cell.TRANSPARENT);
            }
        }

        if (flashStep >= full * 3) {
            for (int x = 0; x < context.nextPreview.getColumns(); x++) {
                context.nextPreview.setCell(x, 2, x + full * 3 < flashStep ? Cell.BLINK2 : Cell.TRANSPARENT);
            }
        }
    }

    /**
     * Row 1 of the preview grid shows one filled cell per remaining life.
     */
    private void drawLives() {
        for (int x = 0; x < context.nextPreview.getColumns(); x++) {
            context.nextPreview.setCell(x, 1, x < lives ? Cell.FILL : Cell.CLEAR);
        }
    }

    /**
     * Cells outside the board count as empty, so only bricks bounce the ball here; moveBall checks
     * the walls and ceiling itself.
     */
    private Cell cellAt(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return Cell.CLEAR;
        }

        return board.get(x, y);
    }

    private void moveBall() {
        //move paddle
        if (canMove(GameKey.LEFT) && paddleX > 0) {
            playMelody(SoundId.SHARED_SFX_MOVE, 100);

            //bounce ball
            if (ballY == paddleRow - 1 && ballX >= paddleX && ballX < paddleX + paddleWidth) {
                ballX--;
                pongBall();
                dirY = -1;

                if (ballX < 0) {
                    ballX = 0;
                }

                dirX = -1;
                moveCountdown += 2;
            }

            paddleX--;
        }

        if (canMove(GameKey.RIGHT) && paddleX + paddleWidth < width) {
            playMelody(SoundId.SHARED_SFX_MOVE, 100);

            //bounce ball
            if (ballY == paddleRow - 1 && ballX >= paddleX && ballX < paddleX + paddleWidth) {
                ballX++;
                pongBall();
                dirY = -1;

                if (ballX >= width) {
                    ballX = width - 1;
                }

                dirX = 1;
                moveCountdown += 2;
            }

            paddleX++;
        }

        //fast down
        if (countOf(GameKey.ACTION_UP) > 0 && moveCountdown > 2) {
            moveCountdown = 2;
        }

        moveCountdown--;

        //move ball
        if (moveCountdown <= 0) {
            boolean bumped = false;

            int lastY = ballY;
            int nextY = ballY + dirY;
            int nextX = ballX + dirX;
            // Brick checks go straight ahead first, then sideways, and check the diagonal only
            // when both of those cells are empty; each hit cell is cleared and its direction
            // reversed.
            if (cellAt(ballX, nextY) != Cell.CLEAR) {
                dirY = -dirY;
                pingCell(ballX, nextY);
                bumped = true;

                // dirX is still the old direction here, so on a corner hit the side brick is
                // cleared too and the ball turns both ways.
                if (cellAt(ballX + dirX, ballY) != Cell.CLEAR) {
                    pingCell(ballX + dirX, ballY);
                    dirX = -dirX;
                }
            }
            else if (cellAt(nextX, ballY) != Cell.CLEAR) {
                dirX = -dirX;
                pingCell(nextX, ballY);
                bumped = true;

                if (cellAt(ballX, ballY + dirY) != Cell.CLEAR) {
                    pingCell(ballX, ballY + dirY);
                    dirY = -dirY;
                }
            }
            else if (cellAt(nextX, nextY) != Cell.CLEAR) {
                dirX = -dirX;
                dirY = -dirY;
                pingCell(nextX, nextY);
                bumped = true;
            }

            //check if all the board is clear
            if (bumped) {
                // Only a step that cleared a brick can empty the board, so the full scan runs only
                // then; the win starts an animation lasting four frames per board row.
                if (isBoardClear()) {
                    //we reached the end of the board
                    //going to start a new level
                    flashStep = 0;
                    drawFlashes();
                    playMelody(SoundId.SHARED_MELODY_WIN, 248);
                    flashTimer = context.board.getRows() * 4;
                }
            }

            //move ball vertically
            ballY += dirY;
            // The step above uses any reversed dirY, so the ball moves away from the brick it hit.
            // A ball at row 5 going up, with a brick at row 4, lands on row 6.
            if (ballY <= 0) {
                //bounce ball from the ceiling
                ballY = 0;
                dirY = -dirY;
                playMelody(SoundId.SHARED_SFX_MOVE_QUICK, 110);
            }

            //bounce ball from paddle
            boolean bumpedPaddle = false;
            // A ball entering the paddle row over the paddle goes back to one row above its start
            // and heads up; bumpedPaddle prevents a second bounce below.
            if (ballY == paddleRow && ballX >= paddleX && ballX < paddleX + paddleWidth) {
                pongBall();
                dirY = -1;
                ballY = lastY - 1;
                bumpedPaddle = true;
            }

            int lastX = ballX;
            ballX += dirX;

            if (ballX <= 0) {
                //bounce ball from the left wall
                playMelody(SoundId.SHARED_SFX_MOVE_QUICK, 110);
                ballX = 0;
                dirX = -dirX;
            } else if (ballX >= width - 1) {
                //bounce ball from the right wall
                playMelody(SoundId.SHARED_SFX_MOVE_QUICK, 110);
                ballX = width - 1;
                dirX = -dirX;
            }

            //bounce ball from paddle
            if (!bumpedPaddle && ballY == paddleRow && ballX >= paddleX && ballX < paddleX + paddleWidth) {
                pongBall();
                dirY = -1;
                ballY = lastY - 1;
                ballX = lastX + dirX;
            }

            // The ball has left the bottom, so a 60-frame pause starts, the chain bar resets and
            // one life is taken.
            if (ballY >= height) {
                //ball dropped down
                gameOverTimer = 60;
                flashStep = 0;
                drawFlashes();
                playMelody(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 248);

                lives--;
                drawLives();
            }

            //wait at least 14 frames while the ball is right above the paddle
            int countdown = speed;
            if (ballY == paddleRow - 1 && ballX >= paddleX && ballX < paddleX + paddleWidth) {
                countdown = speed;
                if (countdown < 14) {
                    countdown = 14;
                }
            }

            moveCountdown = countdown;
        }
    }

    /**
     * The nth brick since the last paddle hit earns 10 times n, so three in a row give 10, 20 and
     * 30. The pitch is 1 + (n - 2) / 12, about 0.92 for the first brick and 2.0 for the
     * fourteenth.
     */
    private void pingCell(int x, int y) {
        if ((x < 0) || (y < 0) || (x >= width) || (y >= height)) {
            return;
        }

        flashStep++;

        playSound(SoundId.PING_SFX_PING, 125, 1 + (flashStep-2)/12f);
        drawFlashes();

        board.set(x, y, Cell.CLEAR);
        score += 10 * flashStep;
        setScore(score);
    }

    /**
     * Every third paddle hit lowers speed by one, down to 4. Hits 3, 6 and 9 take it from 20 to
     * 17, which shows as 4.
     */
    private void pongBall() {
        playMelody(SoundId.PING_SFX_PONG, 125);

        flashStep = 0;
        drawFlashes();

        hitCount++;
        if (hitCount % 3 == 0) {
            speed--;

            if (speed < 4) {
                speed = 4;
            }

            setSpeed(21 - speed);
        }
    }

    private boolean isBoardClear() {
        for (int y = 0; y < board.getHeight(); y++) {
            for (int x = 0; x < board.getWidth(); x++) {
                if (board.get(x, y) != Cell.CLEAR) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The ball is set last, so it shows over the paddle and bricks.
     */
    private void drawBoard() {
        context.board.clearCells();
        context.board.stamp(0, 0, board);
        context.board.stamp(paddleX, paddleRow, paddle);
        context.board.setCell(ballX, ballY, Cell.FILL);
    }

    @Override
    public Grid[] getSprites() {
        return PingSprites.SPRITES;
    }

    @Override
    public String getName() {
        return "ping";
    }

    @Override
    public String getDisplayName() {
        return "Ping";
    }

    @Override
    public void tick() {
        if (gameOverTimer > 0) {
            gameOverTimer--;
            // After the pause the game either ends or restarts the ball from the center at speed
            // 20. Bricks, score and level are kept.
            if (gameOverTimer == 0) {
                //game over
                //no more lives?
                if (lives <= 0) {
                    playMelody(SoundId.SHARED_MELODY_GAME_OVER);
                    controller.reset();
                } else {
                    //one more try!
                    ballX = width/2;
                    ballY = height/2;
                    dirX = 1;
                    speed = 20;
                    setSpeed(1);
                }
            }
        } else if (flashTimer > 0) {
            // At the halfway point the wall covers the whole board, so the next pattern loads
            // unseen; patterns repeat once level passes the list length.
            if (flashTimer == 2 * context.board.getRows()) {
                //reset position of ball
                ballX = width/2;
                ballY = height/2;
                dirX = 1;

                //next stage!
                level++;
                speed = 20;
                setSpeed(1);

                hitCount = 0;
                setLevel(level + 1);

                GridPainter.paint(PingSprites.PATTERNS[level % PingSprites.PATTERNS.length], board, 0, 0);

                paddleX = width/2 - paddleWidth/2;
                paddleRow = height - 1;

                speed = 20;
            }

            // With 20 rows the timer starts at 80. The wall rises from the bottom one row every
            // two frames and covers all rows at 41. From 40 down it uncovers rows from the top
            // until none remain at 1.
            if (flashTimer > 2 * context.board.getRows()) {
                drawBoard();
                for (int y = context.board.getRows() - 1, line = flashTimer / 2 - context.board.getRows(); y >= line; y--) {
                    context.board.stamp(0, y, PingSprites.WALL);
                }
            } else {
                drawBoard();
                for (int y = context.board.getRows() - 1, line = context.board.getRows() - flashTimer / 2; y >= line; y--) {
                    context.board.stamp(0, y, PingSprites.WALL);
                }
            }

            flashTimer--;
        } else {
            moveBall();
            drawBoard();

            // The explosion is stamped in the frame the ball drops; the pause branch does not
            // redraw the board.
            if (gameOverTimer > 0) {
                //draw explosion
                context.board.stamp(ballX-2, ballY-3, PingSprites.EXPLOSION);
            }
        }

        //write the speed on the seven segment display
        setSpeed(21 - speed);
    }

    /**
     * Centers the paddle on the bottom row and starts the ball at the center moving down and
     * right. The board is cleared before the first pattern is painted.
     */
    @Override
    public void reset() {
        //position the paddle and ball
        paddleX = width/2 - paddleWidth/2;
        paddleRow = height - 1;
        ballX = width/2;
        ballY = height/2;
        speed = 20;
        moveCountdown = 20;
        dirX = 1;
        dirY = 1;
        hitCount = 0;

        // Four lives, and level 0 shows as 1 on the level counter.
        lives = 4;
        level = 0;
        score = 0;
        setLevel(level + 1);
        setSpeed(1);
        setScore(0);
        flashTimer = 0;
        flashStep = 0;

        //clear the board
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                board.set(x, y, Cell.CLEAR);
            }
        }

        //draw the first level
        GridPainter.paint(PingSprites.PATTERNS[level], board, 0, 0);

        drawLives();
        drawFlashes();

        playMelody(SoundId.SHARED_MELODY_START);
    }
}
