/*
 * Holds Liner's fixed pictures as shared Grid constants, with one byte per cell listed row by row
 * from the top. The ship's gun is cell (1,0). The explosion's own centre cell (2,2) is left empty,
 * so centring it on a gun at (x,y) means stamping it at (x-2,y-2). In the preview frames the ship
 * sits in rows 8-9 with its gun in column 4, and the shot moves from row 5 to row 4 while the
 * three-row stack above stays put.
 */
package app.liner;

import app.grid.Grid;

/**
 * Sprite data for Liner: the player ship, the game-over explosion and the preview frames.
 */
public final class LinerSprites {
    /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL. */
    private static final byte O = 2, X = 1;

    /** 3x2 ship with its gun in the middle of the top row. */
    public static final Grid ship = new Grid(3, 2, new byte[]{
        O, X, O,
        X, X, X,
    });

    /** 5x5 explosion, stamped with its centre on the ship's gun when the stack reaches it. */
    public static final Grid explosion = new Grid(5, 5, new byte[]{
        X, O, X, O, X,
        O, X, X, X, O,
        X, X, O, X, X,
        O, X, X, X, O,
        X, O, X, O, X,
    });

    /** 10x10 preview frames: a shot rising from the ship toward the hanging stack. */
    public static final Grid[] sprites = new Grid[]{
        new Grid(10, 10, new byte[]{
            X, X, O, X, X, X, X, O, X, X,
            X, O, X, X, O, X, X, X, O, X,
            O, X, O, X, O, O, X, O, O, X,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, X, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, X, O, O, O, O, O,
            O, O, O, X, X, X, O, O, O, O,
        }),
        new Grid(10, 10, new byte[]{
            X, X, O, X, X, X, X, O, X, X,
            X, O, X, X, O, X, X, X, O, X,
            O, X, O, X, O, O, X, O, O, X,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, X, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, X, O, O, O, O, O,
            O, O, O, X, X, X, O, O, O, O,
        }),
    };

    /**
     * Private and empty: the class only carries static data, so it cannot be instantiated from
     * outside.
     */
    private LinerSprites() {
    }
}
