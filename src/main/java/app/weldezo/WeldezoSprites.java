/*
 * Holds Weldezo's fixed pictures as shared Grid constants, with one byte per cell listed row by
 * row from the top. Every lane is a 10x1 row: lane 0 has two deadly cells, at columns 2 and 7,
 * while lanes 1 to 3 have four, four and three. In the preview, row 5 matches lane 0 and stays
 * still, while row 3 slides one column right, from columns 1-2 and 6-7 to 2-3 and 7-8. The player
 * waits at (5,9), below the full goal row 0. The explosion's centre (2,2) is empty, so centring it
 * on a player at (x,y) means stamping it at (x-2,y-2).
 */
package app.weldezo;

import app.grid.Grid;

/**
 * Sprite data for Weldezo: the lane patterns, the death explosion and the preview frames.
 */
public final class WeldezoSprites {
    /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL. */
    private static final byte O = 2, X = 1;

    /**
     * One-row lanes, each as wide as the board. FILL kills the player, TRANSPARENT is safe. Lane 0
     * is the still lane used in the middle for the first stages.
     */
    public static final Grid[] lanes = new Grid[]{
        // 0: still lane, mostly safe
        new Grid(10, 1, new byte[]{
            O, O, X, O, O, O, O, X, O, O,
        }),
        // 1
        new Grid(10, 1, new byte[]{
            X, X, O, O, O, X, X, O, O, O,
        }),
        // 2
        new Grid(10, 1, new byte[]{
            X, X, X, O, O, O, X, O, O, O,
        }),
        // 3
        new Grid(10, 1, new byte[]{
            X, O, O, X, X, O, O, O, O, O,
        }),
    };

    /** 5x5 explosion, stamped with its centre on the player when it dies. */
    public static final Grid explosion = new Grid(5, 5, new byte[]{
        X, O, X, O, X,
        O, X, X, X, O,
        X, X, O, X, X,
        O, X, X, X, O,
        X, O, X, O, X,
    });

    /** 10x10 preview frames: the goal row on top and lanes sliding below it. */
    public static final Grid[] sprites = new Grid[]{
        new Grid(10, 10, new byte[]{
            X, X, X, X, X, X, X, X, X, X,
            X, O, X, O, X, O, X, O, X, X,
            O, O, O, O, O, O, O, O, O, O,
            O, X, X, O, O, O, X, X, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, X, O, O, O, O, X, O, O,
            O, O, O, O, O, O, O, O, O, O,
            X, O, O, O, X, X, X, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, X, O, O, O, O,
        }),
        new Grid(10, 10, new byte[]{
            X, X, X, X, X, X, X, X, X, X,
            X, O, X, O, X, O, X, O, X, X,
            O, O, O, O, O, O, O, O, O, O,
            O, O, X, X, O, O, O, X, X, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, X, O, O, O, O, X, O, O,
            O, O, O, O, O, O, O, O, O, O,
            X, X, O, O, O, X, X, X, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, X, O, O, O, O,
        }),
    };

    /**
     * Private and empty: the class only carries static data, so it cannot be instantiated from
     * outside.
     */
    private WeldezoSprites() {
    }
}
