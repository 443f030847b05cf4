/*
 * Holds the snake game's fixed pictures as shared Grid constants, with one byte per cell listed
 * row by row from the top. The explosion's centre cell (2,2) is empty, so centring it on a head at
 * (x,y) means stamping it at (x-2,y-2). In the preview the food stays at (2,1) and the snake keeps
 * its length of 8: its tail leaves (2,5) as its head moves from (6,8) to (6,9).
 */
package app.snake;

import app.grid.Grid;

/**
 * Sprite data for the snake game: the death explosion and the preview frames.
 */
public final class SnakeSprites {
    /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL. */
    private static final byte O = 2, X = 1;

    /** 5x5 explosion, stamped with its centre on the snake's head. */
    public static final Grid explosion = new Grid(5, 5, new byte[]{
        X, O, X, O, X,
        O, X, X, X, O,
        X, X, O, X, X,
        O, X, X, X, O,
        X, O, X, O, X,
    });

    /** 10x10 preview frames: a snake crawling down, with food above it. */
    public static final Grid[] sprites = new Grid[]{
        new Grid(10, 10, new byte[]{
            O, O, O, O, O, O, O, O, O, O,
            O, O, X, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, X, X, X, X, X, O, O, O,
            O, O, O, O, O, O, X, O, O, O,
            O, O, O, O, O, O, X, O, O, O,
            O, O, O, O, O, O, X, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
        }),
        new Grid(10, 10, new byte[]{
            O, O, O, O, O, O, O, O, O, O,
            O, O, X, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, X, X, X, X, O, O, O,
            O, O, O, O, O, O, X, O, O, O,
            O, O, O, O, O, O, X, O, O, O,
            O, O, O, O, O, O, X, O, O, O,
            O, O, O, O, O, O, X, O, O, O,
        }),
    };

    /**
     * Private and empty: the class only carries static data, so it cannot be instantiated from
     * outside.
     */
    private SnakeSprites() {
    }
}
