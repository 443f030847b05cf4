/*
 * Runs a falling-block game on a board two rows taller than the mode's height, drawn two rows up
 * so the top rows stay hidden. Each tick either steps the falling piece or plays the row-clear
 * animation while clearTimer is zero or more. stepFalling moves or rotates the piece from key
 * counts and applies gravity when fallTimer runs out. When a piece lands it is locked, scored and
 * checked for full rows, and the next piece spawns. Full rows are removed only once the animation
 * timer drops below zero.
 */
package game.tetris;

import app.assets.Assets;
import app.assets.SoundId;
import app.grid.Cell;
import app.grid.Grid;
import app.grid.MutableGrid;
import app.input.GameKey;
import app.input.KeyStates;
import app.state.GameMode;
import app.view.GameHud;
import effects.EffectPlayer;
import game.control.GameControl;

import java.util.LinkedList;
import java.util.List;

public class TetrisScreen extends GameMode {

    /**
     * blockX and blockY place the shape grid's top-left corner in board cells, where row 0 is the
     * first hidden row.
     */
    private int blockX = 0, blockY = 0, blockType = 0, rotation = 0, nextType = 0;
    private int fallTimer = 0, score, lines, fallDelay;
    private boolean softDropReady = true;
    private MutableGrid board;

    private int clearTimer = -1, clearRowDelay = 6;
    private List<Integer> fullRows;

    public TetrisScreen(GameHud hud, EffectPlayer effects, GameControl controller, Assets gameAssets,
            KeyStates keyStates) {
        super(hud, effects, controller, gameAssets, keyStates);
        height += 2;
        board = new MutableGrid(width, height);
        fullRows = new LinkedList<>();
    }

    /**
     * findFullRows lists rows top to bottom, so each collapse shifts only rows above it and leaves
     * lower indices valid; with rows 18 and 19 full, collapsing 18 moves rows 0 to 17 down and row
     * 19 is still full for the next pass.
     */
    private void collapseRows() {
        for (int r = 0; r < fullRows.size(); r++) {
            int row = fullRows.get(r);
            for (int y = row; y >= 0; y--) {
                for (int x = 0; x < width; x++) {
                    if (y > 0) {
                        board.set(x, y, board.get(x, y - 1));
                    } else {
                        board.set(x, y, Cell.CLEAR);
                    }
                }
            }
        }
        fullRows.clear();
    }

    /**
     * Fills frame cells at each end and clears the middle, so the gap widens from the centre as
     * frame falls; with 10 columns, frame 5 fills every cell and frame 4 clears columns 4 and 5.
     */
    private void fillRowPattern(int row, int frame) {
        int margin = frame;
        for (int x = 0; x < context.board.getColumns(); x++) {
            boolean aroundRim = x < margin || x > context.board.getColumns() - 1 - margin;
            Cell cell = (aroundRim ? Cell.FILL : Cell.CLEAR);
            context.board.setCell(x, row, cell);
        }
    }

    private Grid getShape(int type, int rotation) {
        return TetrisSprites.shapes[type][rotation];
    }

    private int rotationCount(int type) {
        return TetrisSprites.shapes[type].length;
    }

    private void animateClear() {
        context.board.clearCells();
        // Stamping two rows up hides the extra rows, so full-row indices are shifted by the same
        // two.
        context.board.stamp(0, -2, board);
        for (int i = 0; i < fullRows.size(); i++) {
            fillRowPattern(fullRows.get(i) - 2, clearTimer / clearRowDelay);
        }
        clearTimer--;
        if (clearTimer < 0) {
            collapseRows();
        }
    }

    private void stepFalling() {
        int moveDownCount = 0;
        fallTimer--;

        int newBlockX = blockX, newBlockY = blockY, newRotation = rotation;
        if (canMove(GameKey.LEFT))
            newBlockX--;
        if (canMove(GameKey.RIGHT))
            newBlockX++;

        // If the rotated shape collides, try shifting it 1 and then 2 columns left or right; if
        // none fits, the candidate still collides and the whole move is rejected below.
        if (isPressedOnce(GameKey.ACTION_UP)) {
            newRotation++;
            newRotation = newRotation % rotationCount(blockType);
            if (collides(blockType, newRotation, newBlockX, newBlockY)) {
                if (!collides(blockType, newRotation, newBlockX - 1, newBlockY)) {
                    newBlockX--;
                } else if (!collides(blockType, newRotation, newBlockX + 1, newBlockY)) {
                    newBlockX++;
                } else if (!collides(blockType, newRotation, newBlockX - 2, newBlockY)) {
                    newBlockX -= 2;
                } else if (!collides(blockType, newRotation, newBlockX + 2, newBlockY)) {
                    newBlockX += 2;
                }
            }
        }

        // Soft drop moves down one row on odd DOWN counts, so every other tick while held, and
        // scores 1 per row; softDropReady is cleared at each spawn and set again only once DOWN is
        // released.
        if (countOf(GameKey.DOWN) > 0) {
            if (softDropReady) {
                if (countOf(GameKey.DOWN) % 2 == 1) {
                    playSound(SoundId.SHARED_SFX_MOVE, 100);
                    newBlockY++;
                    moveDownCount++;
                    score += 1;
                }
            }
        } else {
            softDropReady = true;
        }

        // Shift, rotation and soft drop are applied together or not at all; a rejected soft drop
        // sets fallTimer to -1 so gravity runs this tick.
        if (!collides(blockType, newRotation, newBlockX, newBlockY)) {
            if (rotation != newRotation) {
                playSound(SoundId.SHARED_SFX_ROTATE, 100);
            } else if (blockX != newBlockX) {
                playSound(SoundId.SHARED_SFX_MOVE, 100);
            }
            blockX = newBlockX;
            blockY = newBlockY;
            rotation = newRotation;
        } else {
            if (moveDownCount != 0) {
                // cancel down when collision
                fallTimer = -1;
            }
        }

        // fallTimer counts down from fallDelay, so gravity runs every fallDelay+1 ticks, 61 at the
        // start; a collision one row down steps back and locks the piece.
        if (fallTimer < 0) {
            fallTimer = fallDelay;
            blockY++;
            if (collides(blockType, rotation, blockX, blockY)) {
                blockY--;
                placeBlock(blockType, rotation, blockX, blockY);
                playSound(SoundId.SHARED_SFX_BLOCK_FALLEN, 248);
                int newLines = findFullRows();
                if (newLines > 0) {
                    // Integer division gives 200, 400, 600 or 1000 for 1 to 4 rows, on top of 10
                    // for each placed piece.
                    score += (newLines * newLines / 2 + 2) * 100;
                    playSound(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 250);
                }
                score += 10;
                lines += newLines;

                setLevel(lines / 10 + 1);
                // Delay drops one tick per 5 lines and reaches the floor of 4 at 280 lines, so the
                // speed counter runs from 1 to 57.
                fallDelay = 60 - (lines / 5);
                if (fallDelay <= 4) {
                    fallDelay = 4;
                }
                setSpeed(61 - fallDelay);
                // The new piece spawns at column 3 in the hidden rows; if it already collides
                // there, the game ends and the controller is reset.
                blockX = 3;
                blockY = 0;
                rotation = 0;
                blockType = nextType;

                nextType = randomBetween(0, TetrisSprites.shapes.length - 1);
                softDropReady = false;

                drawNext(nextType, 0);

                if (collides(blockType, rotation, blockX, blockY)) {
                    setScore(score);
                    playMelody(SoundId.SHARED_MELODY_GAME_OVER);
                    controller.reset();
                }
            }
        }
        setScore(score);

        context.board.clearCells();
        context.board.stamp(0, -2, board);
        // While a clear animation is pending, the new piece is not drawn until the rows collapse.
        if (clearTimer < 0) {
            context.board.stamp(blockX, blockY - 2, getShape(blockType, rotation));
        }
    }

    private void drawNext(int next, int rotation) {
        context.nextPreview.clearCells();
        context.nextPreview.stamp(0, 0, getShape(next, rotation));
    }

    /**
     * Only non-TRANSPARENT shape cells count; one collides when it is off the board on any side,
     * above row 0 included, or on a cell that is not CLEAR.
     */
    private boolean collides(int type, int rotation, int blockX, int blockY) {
        Grid shape = getShape(type, rotation);
        for (int x = 0; x < shape.getWidth(); x++)
            for (int y = 0; y < shape.getHeight(); y++)
                if (shape.get(x, y) != Cell.TRANSPARENT) {
                    if (x + blockX < 0 || x + blockX >= width || y + blockY < 0 || y + blockY >= height
                            || board.get(x + blockX, y + blockY) != Cell.CLEAR) {
                        return true;
                    }
                }
        return false;
    }

    private int findFullRows() {
        fullRows.clear();

        int fullRowCount = 0;
        // The inner loop stops at the first CLEAR cell, so a row is added only when the scan
        // reaches the last column.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (board.get(x, y) == Cell.CLEAR)
                    break;
                if (x == width - 1) {
                    fullRows.add(y);
                    fullRowCount++;
                }
            }
        }
        if (!fullRows.isEmpty()) {
            // For 10 columns this is 30, so the frame passed to fillRowPattern counts down from 5
            // to 0.
            clearTimer = (width / 2) * clearRowDelay;
        }
        return fullRowCount;
    }

    private void placeBlock(int type, int rotation, int blockX, int blockY) {
        Grid shape = getShape(type, rotation);
        for (int x = 0; x < shape.getWidth(); x++)
            for (int y = 0; y < shape.getHeight(); y++) {
                int boardX = x + blockX;
                if (boardX >= 0 && boardX < width) {
                    int boardY = y + blockY;
                    if (boardY >= 0 && boardY < height) {
                        if (shape.get(x, y) != Cell.TRANSPARENT) {
                            board.set(boardX, boardY, Cell.FILL);
                        }
                    }
                }
            }
    }

    @Override
    public Grid[] getSprites() {
        return TetrisSprites.sprites;
    }

    @Override
    public String getName() {
        return "blocks";
    }

    @Override
    public String getDisplayName() {
        return "Blocks";
    }

    @Override
    public void tick() {
        if (clearTimer < 0) {
            stepFalling();
        } else {
            animateClear();
        }
    }

    @Override
    public void reset() {
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                board.set(x, y, Cell.CLEAR);
            }
        fullRows.clear();
        clearTimer = -1;
        softDropReady = true;
        blockX = 3;
        blockY = 0;
        blockType = randomBetween(0, TetrisSprites.shapes.length - 1);
        rotation = 0;
        nextType = randomBetween(0, TetrisSprites.shapes.length - 1);
        fallDelay = 60;
        fallTimer = fallDelay;
        lines = 0;
        drawNext(nextType, 0);
        score = 0;
        context.scoreDigits.setValue(0);
        setSpeed(1);
        setLevel(1);
        playMelody(SoundId.SHARED_MELODY_START_MODERN);
    }
}
