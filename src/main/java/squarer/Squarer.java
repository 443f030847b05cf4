/*
 * A block-stacking game mode. A formation of filled columns is stamped rowOffset rows down the
 * board, sinks one row every stepDelay ticks and is shifted sideways at random. Meanwhile the
 * player moves a cursor along the landing row and shoots to lengthen columns. tick() sends each
 * frame to update(), to the 60-tick completion flash, or to the 100-tick explosion that follows
 * when the formation reaches the landing row. columnCounts holds the number of filled cells in
 * each grid column and must change with every grid edit, because completeLevel() reads only the
 * counts. reset() must run before play, since it sets stepDelay, landingRow and lives.
 */
package squarer;

import app.state.GameMode;
import app.input.KeyStates;
import app.grid.Cell;
import app.grid.Grid;
import app.grid.MutableGrid;
import app.input.GameKey;
import app.view.GameHud;
import app.assets.Assets;
import app.assets.SoundId;
import effects.EffectPlayer;
import game.control.GameControl;

public class Squarer extends GameMode
{
    /**
     * rowOffset is how many board rows the grid is drawn below the top. landingRow is the board
     * row of the cursor. Subtracting rowOffset turns it into a grid row.
     */
    private int stepDelay, stepTimer, shiftTimer, rowOffset, cursorColumn, landingRow;
    private MutableGrid grid = new MutableGrid(width, height);
    private int[] columnCounts = new int[grid.getWidth()];

    private int transitionTimer;

    private int explosionTimer;

    private int score, waveCount;

    private MutableGrid livesGrid;
    private int lives = 4;

    private int state;

    public Squarer(GameHud context, EffectPlayer soundPlayer, GameControl controller, Assets assets, KeyStates input)
    {
        super(context, soundPlayer, controller, assets, input);
        // The lives grid is one cell per starting life, so its width (4) becomes the real life
        // count from here on.
        this.livesGrid = new MutableGrid(lives, 1);
        this.lives = livesGrid.getWidth();
    }

    private boolean shiftRight()
    {
        // A shift happens when the rightmost column is empty, or when both edge columns hold
        // blocks. In the second case the rightmost column's cells and count are overwritten by its
        // neighbour.
        if ((columnCounts[0] != 0 && columnCounts[columnCounts.length - 1] != 0) || columnCounts[grid.getWidth() - 1] <= 0)
        {
            for (int i = grid.getWidth() - 1; i > 0; i--)
            {
                columnCounts[i] = columnCounts[i - 1];
                for (int j = 0; j < grid.getHeight(); j++)
                {
                    grid.set(i, j, grid.get(i - 1, j));
                }
            }
            columnCounts[0] = 0;
            for (int i = 0; i < grid.getHeight(); i++)
            {
                grid.set(0, i, Cell.CLEAR);
            }
            // Shifting can drop a column, which may leave the remaining columns level, so the
            // completion test runs again.
            completeLevel();
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * This tests the grid row that is currently drawn on the landing row, which shifts up by one
     * each time rowOffset grows.
     */
    private boolean hasBlockInLandingRow()
    {
        for (int i = 0; i < grid.getWidth(); i++)
        {
            if (grid.get(i, landingRow - rowOffset) == Cell.FILL)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * prev holds the height of the first non-empty column. Any later non-empty column of a
     * different height fails the test. An all-empty grid also passes, with a sum of 0. For counts
     * {0,3,3,0} the sum is 6, which scores 120.
     */
    private boolean completeLevel()
    {
        // the level is complete once all non-empty columns have the same height
        for (int i = 0, prev = 0; i < columnCounts.length; i++)
        {
            if (columnCounts[i] != 0)
            {
                if (prev != 0)
                {
                    if (prev != columnCounts[i])
                    {
                        return false;
                    }
                }
                else
                {
                    prev = columnCounts[i];
                }
            }
        }
        // While this counts down, tick() skips update() and the grid blinks, and startLevel() runs
        // when it reaches 0.
        transitionTimer = 60;
        int sum = 0;
        for (int i = 0; i < columnCounts.length; i++)
        {
            sum += columnCounts[i];
        }
        setScore(score += sum * 20);
        increaseSpeed();
        playSound(SoundId.SHARED_SFX_LINER_LINE_COMPLETED, 250);
        return true;
    }

    private void draw()
    {
        context.board.clearCells();
        if (transitionTimer > 0)
        {
            // The grid is shown only while transitionTimer/16 is odd, so it blinks on and off in
            // 16-tick bands.
            if (transitionTimer / 16 % 2 == 1)
            {
                context.board.stamp(0, rowOffset, grid);
            }
        }
        else
        {
            context.board.stamp(0, rowOffset, grid);
        }
        context.board.stamp(cursorColumn - 1, landingRow, SquarerSprites.CURSOR);
        if (explosionTimer > 0)
        {
            context.board.stamp(cursorColumn - 2, landingRow - 2, SquarerSprites.EXPLOSION);
        }
    }

    private void drawLives()
    {
        for (int i = 0; i < livesGrid.getWidth(); i++)
        {
            livesGrid.set(i, 0, Cell.CLEAR);
        }
        if (lives > 0)
        {
            for (int i = 0; i < lives; i++)
            {
                livesGrid.set(i, 0, Cell.FILL);
            }
        }
        // The lives bar is drawn in the next-piece preview area, on its second row.
        context.nextPreview.stamp(0, 1, livesGrid);
    }

    private void startLevel()
    {
        cursorColumn = width / 2;
        rowOffset = 0;
        stepTimer = stepDelay;
        shiftTimer = 40;
        for (int i = 0; i < grid.getWidth(); i++)
        {
            columnCounts[i] = 0;
            for (int j = 0; j < grid.getHeight(); j++)
            {
                grid.set(i, j, Cell.CLEAR);
            }
        }
        // This local width hides the mode's width field for the rest of the method. The formation
        // is centred. For a grid width of 10 and a formation width of 4, offset = 5 - 2 = 3, which
        // fills columns 3 to 6.
        int width = randomBetween(3, 6);
        int offset = grid.getWidth() / 2 - width / 2;
        for (int i = 0; i < width; i++)
        {
            int height = randomBetween(2, 5);
            // Only the two outer columns get a random height. The inner columns start with a
            // single cell, so the player has to raise them to match.
            if (i != 0 && i != width - 1)
            {
                height = 1;
            }
            this.columnCounts[offset + i] = height;
            for (int j = 0; j < height; j++)
            {
                grid.set(offset + i, j, Cell.FILL);
            }
        }
    }

    private void update()
    {
        // Pressing DOWN sets the timer to zero so that the next decrement forces an immediate
        // drop.
        if (isPressedOnce(GameKey.DOWN))
        {
            stepTimer = 0;
        }

        if (--stepTimer <= 0)
        {
            stepTimer = stepDelay;
            advanceRow();
            if (hasBlockInLandingRow())
            {
                playSound(SoundId.SHARED_SFX_EXPLOSION_DESTORYED, 251);
                lives--;
                drawLives();
                // Setting explosionTimer makes tick() stop calling update() until the life loss is
                // resolved.
                explosionTimer = 100;
            }
        }
        if (--shiftTimer <= 0)
        {
            shiftTimer = 80;
            // Every 80 ticks the formation moves left, moves right, or stays put, picked at
            // random.
            int shiftRand = randomBetween(-1, 1);
            if (shiftRand < 0)
            {
                shiftLeft();
            }
            else if (shiftRand > 0)
            {
                shiftRight();
            }
        }

        if (canMove(GameKey.LEFT) && cursorColumn > 0)
        {
            cursorColumn--;
            playSound(SoundId.SHARED_SFX_MOVE, 100);
        }

        if (canMove(GameKey.RIGHT) && cursorColumn < width - 1)
        {
            cursorColumn++;
            playSound(SoundId.SHARED_SFX_MOVE, 100);
        }

        if (isPressedOnce(GameKey.ACTION_UP))
        {
            shoot();
        }
        draw();
    }

    private void shoot()
    {
        // If the top cell of the cursor's column is filled, the column holds blocks. The scan
        // walks up from the landing-row grid row until it meets a filled cell. prevRow ends on the
        // clear cell just below the column's lowest block, and that cell is filled if it lies
        // above the landing row.
        if (grid.get(cursorColumn, 0) != Cell.CLEAR)
        {
            // find the lowest free cell above the landing row in the cursor's column
            int row = landingRow - rowOffset;
            int prevRow = row, row2 = row;
            while (row2 >= 0 && grid.get(cursorColumn, row2) != Cell.FILL)
            {
                prevRow = row2;
                row2--;
            }
            if (prevRow < landingRow - rowOffset)
            {
                playSound(SoundId.SHARED_SFX_SHOOT_IVADERS, 248);
                grid.set(cursorColumn, prevRow, Cell.FILL);
                columnCounts[cursorColumn]++;
                setScore(score += 10);
                completeLevel();
            }
        }
        else
        {
            // An empty column can only be started next to a filled top cell. It starts as one cell
            // at grid row 0, and no completion test runs for it.
            boolean leftCheck = (cursorColumn > 0) ? (grid.get(cursorColumn - 1, 0) == Cell.FILL) : false;
            boolean rightCheck = (cursorColumn < grid.getWidth() - 1) ? (grid.get(cursorColumn + 1, 0) == Cell.FILL) : false;
            if (leftCheck || rightCheck)
            {
                playSound(SoundId.SHARED_SFX_BLOCK_FALLEN, 249);
                grid.set(cursorColumn, 0, Cell.FILL);
                columnCounts[cursorColumn]++;
                setScore(score += 10);
            }
        }
    }

    @Override
    public Grid[] getSprites()
    {
        return SquarerSprites.SPRITES;
    }

    private void increaseSpeed()
    {
        // The level is set to waveCount + 2, then waveCount is incremented. The delay shrinks by 4
        // per wave down to a floor of 60. The speed shown is (204 - delay)/4, so 196 gives 2 and
        // the floor gives 36.
        setLevel(waveCount++ + 2);
        stepDelay -= 4;
        if (stepDelay < 60)
        {
            stepDelay = 60;
        }
        setSpeed((204 - stepDelay) / 4);
    }

    private void advanceRow()
    {
        rowOffset++;
    }

    private boolean shiftLeft()
    {
        // This mirrors shiftRight(). Here the leftmost column is discarded when both edges hold
        // blocks.
        if ((columnCounts[0] != 0 && columnCounts[columnCounts.length - 1] != 0) || columnCounts[0] <= 0)
        {
            for (int i = 0; i < grid.getWidth() - 1; i++)
            {
                columnCounts[i] = columnCounts[i + 1];
                for (int j = 0; j < grid.getHeight(); j++)
                {
                    grid.set(i, j, grid.get(i + 1, j));
                }
            }
            columnCounts[columnCounts.length - 1] = 0;
            for (int i = 0; i < grid.getHeight(); i++)
            {
                grid.set(grid.getWidth() - 1, i, Cell.CLEAR);
            }
            completeLevel();
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public String getName()
    {
        return "squarer";
    }

    @Override
    public String getDisplayName()
    {
        return "Squarer";
    }

    @Override
    public void tick()
    {
        if (explosionTimer > 0)
        {
            explosionTimer--;
            // Counting down from 100, this branch fires after 99 ticks. Either the game ends or
            // the level restarts with rowOffset at 0. No draw() runs in this branch, so the
            // explosion frame stays on screen.
            if (explosionTimer == 1)
            {
                if (lives <= 0)
                {
                    playMelody(SoundId.SHARED_MELODY_GAME_OVER);
                    controller.reset();
                }
                else
                {
                    startLevel();
                }
            }
        }
        else
        {
            if (transitionTimer > 0)
            {
                transitionTimer--;
                if (transitionTimer == 0)
                {
                    startLevel();
                }
            }
            else
            {
                update();
            }
            draw();
        }
    }

    @Override
    public void reset()
    {
        state = 0;
        stepDelay = 200;
        waveCount = 0;
        score = 0;
        setScore(0);
        setLevel(1);
        setSpeed(1);
        explosionTimer = 0;
        stepTimer = stepDelay;
        // The first sideways shift comes after 100 ticks. Later shifts come every 80 ticks.
        shiftTimer = stepTimer / 2;
        cursorColumn = width / 2;
        // The cursor sprite sits against the bottom of the board, so its top row is the landing
        // row.
        landingRow = height - SquarerSprites.CURSOR.getHeight();
        rowOffset = 0;
        transitionTimer = 0;
        lives = livesGrid.getWidth();
        for (int i = 0; i < lives; i++)
        {
            livesGrid.set(i, 0, Cell.FILL);
        }
        drawLives();
        startLevel();
        playMelody(SoundId.SHARED_MELODY_START);
    }
}
