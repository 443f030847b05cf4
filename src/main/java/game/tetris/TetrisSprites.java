/*
 * Holds the falling-block pieces and the preview as shared Grid constants, with one byte per cell
 * listed row by row from the top. The O piece has a single 4x2 state while every other piece has
 * four, so a rotation index must wrap by shapes[p].length, not by 4. In an n by n box a clockwise
 * turn sends cell (x,y) to (n-1-y, x). For example, the T spawn cells (1,0), (0,1), (1,1) and
 * (2,1) become (2,1), (1,0), (1,1) and (1,2), which is the second T state. The preview's T is in
 * its spawn state and falls two rows, from rows 0-1 to rows 2-3, above an unchanged stack.
 */
package game.tetris;

import app.grid.Grid;

/**
 * Sprite data for the falling-block game: the piece rotation states and the preview frames.
 */
public final class TetrisSprites {
    /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL. */
    private static final byte O = 2, X = 1;

    /**
     * The seven pieces I, O, T, S, Z, J, L, each a list of rotation states in clockwise order.
     * Rotating the box a quarter turn gives the next state, so each piece turns in place.
     * TRANSPARENT marks the box cells the piece does not cover.
     */
    public static final Grid[][] shapes = new Grid[][]{
        // I: spawn state, then each clockwise turn
        new Grid[]{
            new Grid(4, 4, new byte[]{
                O, O, O, O,
                X, X, X, X,
                O, O, O, O,
                O, O, O, O,
            }),
            new Grid(4, 4, new byte[]{
                O, O, X, O,
                O, O, X, O,
                O, O, X, O,
                O, O, X, O,
            }),
            new Grid(4, 4, new byte[]{
                O, O, O, O,
                O, O, O, O,
                X, X, X, X,
                O, O, O, O,
            }),
            new Grid(4, 4, new byte[]{
                O, X, O, O,
                O, X, O, O,
                O, X, O, O,
                O, X, O, O,
            }),
        },
        // O
        new Grid[]{
            new Grid(4, 2, new byte[]{
                O, X, X, O,
                O, X, X, O,
            }),
        },
        // T: spawn state, then each clockwise turn
        new Grid[]{
            new Grid(3, 3, new byte[]{
                O, X, O,
                X, X, X,
                O, O, O,
            }),
            new Grid(3, 3, new byte[]{
                O, X, O,
                O, X, X,
                O, X, O,
            }),
            new Grid(3, 3, new byte[]{
                O, O, O,
                X, X, X,
                O, X, O,
            }),
            new Grid(3, 3, new byte[]{
                O, X, O,
                X, X, O,
                O, X, O,
            }),
        },
        // S: spawn state, then each clockwise turn
        new Grid[]{
            new Grid(3, 3, new byte[]{
                O, X, X,
                X, X, O,
                O, O, O,
            }),
            new Grid(3, 3, new byte[]{
                O, X, O,
                O, X, X,
                O, O, X,
            }),
            new Grid(3, 3, new byte[]{
                O, O, O,
                O, X, X,
                X, X, O,
            }),
            new Grid(3, 3, new byte[]{
                X, O, O,
                X, X, O,
                O, X, O,
            }),
        },
        // Z: spawn state, then each clockwise turn
        new Grid[]{
            new Grid(3, 3, new byte[]{
                X, X, O,
                O, X, X,
                O, O, O,
            }),
            new Grid(3, 3, new byte[]{
                O, O, X,
                O, X, X,
                O, X, O,
            }),
            new Grid(3, 3, new byte[]{
                O, O, O,
                X, X, O,
                O, X, X,
            }),
            new Grid(3, 3, new byte[]{
                O, X, O,
                X, X, O,
                X, O, O,
            }),
        },
        // J: spawn state, then each clockwise turn
        new Grid[]{
            new Grid(3, 3, new byte[]{
                X, O, O,
                X, X, X,
                O, O, O,
            }),
            new Grid(3, 3, new byte[]{
                O, X, X,
                O, X, O,
                O, X, O,
            }),
            new Grid(3, 3, new byte[]{
                O, O, O,
                X, X, X,
                O, O, X,
            }),
            new Grid(3, 3, new byte[]{
                O, X, O,
                O, X, O,
                X, X, O,
            }),
        },
        // L: spawn state, then each clockwise turn
        new Grid[]{
            new Grid(3, 3, new byte[]{
                O, O, X,
                X, X, X,
                O, O, O,
            }),
            new Grid(3, 3, new byte[]{
                O, X, O,
                O, X, O,
                O, X, X,
            }),
            new Grid(3, 3, new byte[]{
                O, O, O,
                X, X, X,
                X, O, O,
            }),
            new Grid(3, 3, new byte[]{
                X, X, O,
                O, X, O,
                O, X, O,
            }),
        },
    };

    /** 10x10 preview frames: a T piece falling onto a stack. */
    public static final Grid[] sprites = new Grid[]{
        new Grid(10, 10, new byte[]{
            O, O, O, O, X, O, O, O, O, O,
            O, O, O, X, X, X, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            X, O, O, O, O, O, O, O, X, X,
            X, X, O, O, O, O, O, X, X, X,
            X, X, X, O, X, X, X, X, X, X,
            X, X, X, X, X, X, O, X, X, X,
        }),
        new Grid(10, 10, new byte[]{
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, X, O, O, O, O, O,
            O, O, O, X, X, X, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            X, O, O, O, O, O, O, O, X, X,
            X, X, O, O, O, O, O, X, X, X,
            X, X, X, O, X, X, X, X, X, X,
            X, X, X, X, X, X, O, X, X, X,
        }),
    };

    /**
     * Private and empty: the class only carries static data, so it cannot be instantiated from
     * outside.
     */
    private TetrisSprites() {
    }
}
