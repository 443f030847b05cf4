/*
 * Holds the race game's fixed pictures as shared Grid constants, with one byte per cell listed row
 * by row from the top. The crash is the car's 3x4 box grown by one cell on every side, making it
 * 5x6, so a car at (4,6) gets a crash stamped at (3,5) that covers it with a one-cell border. The
 * obstacles are 2x2, 4x1, 3x2 and 4x2. In the second preview frame the side markings (three on,
 * two off) and the oncoming car have moved down one row, while the player's car stays in rows 6-9,
 * columns 5-7.
 */
package app.race;

import app.grid.Grid;

/**
 * Sprite data for the race game: the car, the crash, the road obstacles and the preview
 * frames.
 */
public final class RaceSprites {
    /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL. */
    private static final byte O = 2, X = 1;

    /** 3x4 car, nose up; used for the player and for the cars on the road. */
    public static final Grid car = new Grid(3, 4, new byte[]{
        O, X, O,
        X, X, X,
        O, X, O,
        X, O, X,
    });

    /** 5x6 crash, stamped one cell up and left of the player's car. */
    public static final Grid crash = new Grid(5, 6, new byte[]{
        X, O, O, O, X,
        O, X, X, X, O,
        O, X, O, X, O,
        O, X, O, X, O,
        O, X, X, X, O,
        X, O, O, O, X,
    });

    /** Road obstacles painted into the field's top row; each at most 4 wide so a car can pass. */
    public static final Grid[] obstacles = new Grid[]{
        new Grid(2, 2, new byte[]{
            X, X,
            X, X,
        }),
        new Grid(4, 1, new byte[]{
            X, X, X, X,
        }),
        new Grid(3, 2, new byte[]{
            O, X, O,
            X, X, X,
        }),
        new Grid(4, 2, new byte[]{
            X, O, O, X,
            X, X, X, X,
        }),
    };

    /** 10x10 preview frames: the road scrolls down past the player's car. */
    public static final Grid[] sprites = new Grid[]{
        new Grid(10, 10, new byte[]{
            X, O, O, O, O, O, O, O, O, X,
            X, O, O, X, O, O, O, O, O, X,
            X, O, X, X, X, O, O, O, O, X,
            O, O, O, X, O, O, O, O, O, O,
            O, O, X, O, X, O, O, O, O, O,
            X, O, O, O, O, O, O, O, O, X,
            X, O, O, O, O, O, X, O, O, X,
            X, O, O, O, O, X, X, X, O, X,
            O, O, O, O, O, O, X, O, O, O,
            O, O, O, O, O, X, O, X, O, O,
        }),
        new Grid(10, 10, new byte[]{
            O, O, O, O, O, O, O, O, O, O,
            X, O, O, O, O, O, O, O, O, X,
            X, O, O, X, O, O, O, O, O, X,
            X, O, X, X, X, O, O, O, O, X,
            O, O, O, X, O, O, O, O, O, O,
            O, O, X, O, X, O, O, O, O, O,
            X, O, O, O, O, O, X, O, O, X,
            X, O, O, O, O, X, X, X, O, X,
            X, O, O, O, O, O, X, O, O, X,
            O, O, O, O, O, X, O, X, O, O,
        }),
    };

    /**
     * Private and empty: the class only carries static data, so it cannot be instantiated from
     * outside.
     */
    private RaceSprites() {
    }
}
