/*
 * Declares the Squarer game's fixed sprites as public static Grid constants, each a width, a
 * height and a byte array of width times height cell ordinals, laid out in source one row per
 * line. With the explosion's centre column on the cursor's middle column, the 5-wide explosion
 * overhangs the 3-wide cursor by one column on each side.
 */
package squarer;

import app.grid.Grid;

/**
 * Sprite data for Squarer: the cursor, the explosion and the preview frames.
 */
public final class SquarerSprites {
    /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL. */
    private static final byte O = 2, X = 1;

    /** 3x2 cursor; its middle column is the column the player shoots into. */
    public static final Grid CURSOR = new Grid(3, 2, new byte[]{
        O, X, O,
        X, X, X,
    });

    /** 5x5 explosion, stamped with its centre on the cursor's middle column. */
    public static final Grid EXPLOSION = new Grid(5, 5, new byte[]{
        X, O, X, O, X,
        O, X, X, X, O,
        X, X, O, X, X,
        O, X, X, X, O,
        X, O, X, O, X,
    });

    /** 10x10 preview frames: a block shot evens up the sinking shape. */
    public static final Grid[] SPRITES = new Grid[]{
        new Grid(10, 10, new byte[]{
            O, O, X, X, X, X, X, X, O, O,
            O, O, X, O, O, O, O, X, O, O,
            O, O, X, O, O, O, O, X, O, O,
            O, O, X, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, X, O, O,
            O, O, O, O, O, O, X, X, X, O,
        }),
        new Grid(10, 10, new byte[]{
            O, O, X, X, X, X, X, X, O, O,
            O, O, X, O, O, O, O, X, O, O,
            O, O, X, O, O, O, O, X, O, O,
            O, O, X, O, O, O, O, X, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, X, O, O,
            O, O, O, O, O, O, X, X, X, O,
        }),
    };

    /**
     * Private and empty, so the class only holds its shared static constants and cannot be
     * instantiated.
     */
    private SquarerSprites() {
    }
}
