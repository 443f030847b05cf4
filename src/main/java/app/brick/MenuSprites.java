/*
 * Holds the game selection menu's fixed pictures as shared Grid constants, each a width, a height
 * and one byte per cell, listed row by row from the top. Index i of gameIcons is game i and index
 * d of variantNumbers is digit d, so only variants 0 to 9 have a picture. On a 10-wide board, a
 * letter at (3,2) covers columns 3 to 6. With variants the letter sits at (1,2), covering 1 to 4,
 * and the digit at (6,2) covers 6 to 8, leaving column 5 blank. Between the preview frames the
 * ball steps up-left from (4,5) to (3,4), and the row-8 paddle moves from columns 3-6 to 2-5.
 */
package app.brick;

import app.grid.Grid;

/**
 * Sprite data for the game selection menu: the row used by the clear animation, the game
 * icons, the variant digits and the menu's own preview frames.
 */
public final class MenuSprites {
    /** Cell ordinals: O = TRANSPARENT (no cell), X = FILL. */
    private static final byte O = 2, X = 1;

    /** A full 10x1 row; the clear animation stamps it on every board row. */
    public static final Grid row = new Grid(10, 1, new byte[]{
        X, X, X, X, X, X, X, X, X, X,
    });

    /**
     * One 4x5 letter per game, in GameManager order; stamped at (3,2), or (1,2) when a game has
     * variants.
     */
    public static final Grid[] gameIcons = new Grid[]{
        // B: blocks
        new Grid(4, 5, new byte[]{
            X, X, X, O,
            X, O, O, X,
            X, X, X, O,
            X, O, O, X,
            X, X, X, O,
        }),
        // R: race
        new Grid(4, 5, new byte[]{
            X, X, X, O,
            X, O, O, X,
            X, X, X, O,
            X, O, X, O,
            X, O, O, X,
        }),
        // P: ping
        new Grid(4, 5, new byte[]{
            X, X, X, O,
            X, O, O, X,
            X, X, X, O,
            X, O, O, O,
            X, O, O, O,
        }),
        // W: weldezo
        new Grid(4, 5, new byte[]{
            X, O, O, X,
            X, O, O, X,
            X, X, X, X,
            X, X, X, X,
            X, O, O, X,
        }),
        // S: snake
        new Grid(4, 5, new byte[]{
            O, X, X, X,
            X, O, O, O,
            O, X, X, O,
            O, O, O, X,
            X, X, X, O,
        }),
        // L: liner
        new Grid(4, 5, new byte[]{
            X, O, O, O,
            X, O, O, O,
            X, O, O, O,
            X, O, O, O,
            X, X, X, X,
        }),
        // Q: squarer
        new Grid(4, 5, new byte[]{
            O, X, X, O,
            X, O, O, X,
            X, O, O, X,
            X, O, X, O,
            O, X, O, X,
        }),
        // T: tankis
        new Grid(4, 5, new byte[]{
            X, X, X, X,
            O, X, X, O,
            O, X, X, O,
            O, X, X, O,
            O, X, X, O,
        }),
    };

    /** 3x5 digits 0 to 9, indexed by the digit; stamped at (6,2) to show the variant number. */
    public static final Grid[] variantNumbers = new Grid[]{
        // 0
        new Grid(3, 5, new byte[]{
            X, X, X,
            X, O, X,
            X, O, X,
            X, O, X,
            X, X, X,
        }),
        // 1
        new Grid(3, 5, new byte[]{
            O, X, O,
            X, X, O,
            O, X, O,
            O, X, O,
            X, X, X,
        }),
        // 2
        new Grid(3, 5, new byte[]{
            X, X, X,
            O, O, X,
            X, X, X,
            X, O, O,
            X, X, X,
        }),
        // 3
        new Grid(3, 5, new byte[]{
            X, X, X,
            O, O, X,
            O, X, X,
            O, O, X,
            X, X, X,
        }),
        // 4
        new Grid(3, 5, new byte[]{
            X, O, X,
            X, O, X,
            X, X, X,
            O, O, X,
            O, O, X,
        }),
        // 5
        new Grid(3, 5, new byte[]{
            X, X, X,
            X, O, O,
            X, X, X,
            O, O, X,
            X, X, X,
        }),
        // 6
        new Grid(3, 5, new byte[]{
            X, X, X,
            X, O, O,
            X, X, X,
            X, O, X,
            X, X, X,
        }),
        // 7
        new Grid(3, 5, new byte[]{
            X, X, X,
            O, O, X,
            O, X, O,
            O, X, O,
            O, X, O,
        }),
        // 8
        new Grid(3, 5, new byte[]{
            X, X, X,
            X, O, X,
            X, X, X,
            X, O, X,
            X, X, X,
        }),
        // 9
        new Grid(3, 5, new byte[]{
            X, X, X,
            X, O, X,
            X, X, X,
            O, O, X,
            X, X, X,
        }),
    };

    /** 10x10 preview frames of the menu itself: a brick wall, a ball and a paddle. */
    public static final Grid[] sprites = new Grid[]{
        new Grid(10, 10, new byte[]{
            X, X, X, O, X, X, X, X, O, X,
            X, O, X, X, X, O, X, X, X, X,
            X, X, X, O, X, X, X, X, O, X,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, X, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, X, X, X, X, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
        }),
        new Grid(10, 10, new byte[]{
            X, X, X, O, X, X, X, X, O, X,
            X, O, X, X, X, O, X, X, X, X,
            X, X, X, O, X, X, X, X, O, X,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, X, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
            O, O, X, X, X, X, O, O, O, O,
            O, O, O, O, O, O, O, O, O, O,
        }),
    };

    /**
     * Private and empty: the class only carries static data, so it cannot be instantiated from
     * outside.
     */
    private MenuSprites() {
    }
}
