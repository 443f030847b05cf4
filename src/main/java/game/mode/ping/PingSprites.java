/*
 * Holds Ping's fixed pictures as shared Grid constants, with one byte per cell listed row by row
 * from the top. Each 10x6 brick pattern keeps its top and bottom rows CLEAR. The first has 30
 * bricks in three full rows, the second has 20 in a checkerboard over rows 1-4, and the third has
 * 22: a frame of 16 around a 6-brick bar in row 3. There are three patterns, so PATTERNS has no
 * index past 2. In the preview the ball steps down-right from (6,6) to (7,7) while the row-9
 * paddle moves from columns 3-6 to 4-7.
 */
package game.mode.ping;

import app.grid.Grid;

/**
 * Sprite data for Ping: the preview frames, the brick patterns, the level-change wall and the
 * explosion.
 */
public final class PingSprites {
    /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL, C = CLEAR (empty brick cell). */
    private static final byte O = 2, X = 1, C = 0;

    /** 10x10 preview frames: the ball bouncing between the bricks and the paddle. */
    public static final Grid[] SPRITES = new Grid[]{
        new Grid(10, 10, new byte[]{
            X, X, X, X, X, X, X, X, X, X,
            X, X, X, O, X, X, X, X, X, X,
            X, X, O, O, O, X, X, O, X, X,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, X, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, X, X, X, X, O, O, O,
        }),
        new Grid(10, 10, new byte[]{
            X, X, X, X, X, X, X, X, X, X,
            X, X, X, O, X, X, X, X, X, X,
            X, X, O, O, O, X, X, O, X, X,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, X, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, X, X, X, X, O, O,
        }),
    };

    /**
     * Brick patterns painted over the board at (0,0), one per level. They use CLEAR, not
     * TRANSPARENT, for empty cells: the ball bounces off and clears every other cell, and a level
     * ends only when the whole board is CLEAR.
     */
    public static final Grid[] PATTERNS = new Grid[]{
        new Grid(10, 6, new byte[]{
            C, C, C, C, C, C, C, C, C, C,
            X, X, X, X, X, X, X, X, X, X,
            X, X, X, X, X, X, X, X, X, X,
            X, X, X, X, X, X, X, X, X, X,
            C, C, C, C, C, C, C, C, C, C,
            C, C, C, C, C, C, C, C, C, C,
        }),
        new Grid(10, 6, new byte[]{
            C, C, C, C, C, C, C, C, C, C,
            X, C, X, C, X, C, X, C, X, C,
            C, X, C, X, C, X, C, X, C, X,
            X, C, X, C, X, C, X, C, X, C,
            C, X, C, X, C, X, C, X, C, X,
            C, C, C, C, C, C, C, C, C, C,
        }),
        new Grid(10, 6, new byte[]{
            C, C, C, C, C, C, C, C, C, C,
            X, X, X, X, X, X, X, X, X, X,
            X, C, C, C, C, C, C, C, C, X,
            X, C, X, X, X, X, X, X, C, X,
            X, C, C, C, C, C, C, C, C, X,
            C, C, C, C, C, C, C, C, C, C,
        }),
    };

    /** A full 10x1 row; the level change raises and lowers a wall of these. */
    public static final Grid WALL = new Grid(10, 1, new byte[]{
        X, X, X, X, X, X, X, X, X, X,
    });

    /** 5x5 explosion, stamped where the ball fell off the bottom. */
    public static final Grid EXPLOSION = new Grid(5, 5, new byte[]{
        X, O, X, O, X,
        O, X, X, X, O,
        X, X, O, X, X,
        O, X, X, X, O,
        X, O, X, O, X,
    });

    /**
     * Private and empty: the class only carries static data, so it cannot be instantiated from
     * outside.
     */
    private PingSprites() {
    }
}
