/*
 * Tests of GridPainter's paint and collision checks on grids built from byte arrays, whose values
 * are compared as Cell ordinals. cells() lists a grid row by row, with y in the outer loop, so a 3
 * by 3 grid gives nine digits that read as three rows of three.
 */
package app.grid;

import org.junit.Test;

import static org.junit.Assert.*;

public class GridPainterTest {
    /** Cell ordinals row by row. */
    private static String cells(Grid grid) {
        StringBuilder sb = new StringBuilder();
        for (int y = 0; y < grid.getHeight(); y++)
            for (int x = 0; x < grid.getWidth(); x++)
                sb.append(grid.get(x, y).ordinal());
        return sb.toString();
    }

    @Test
    public void paintCopiesTransparentCellsAndClipsAtTheEdges() {
        // The source holds the rows {1, 2} and {3, 0}, and the FILL at (2, 1) is there to show
        // that painting overwrites it.
        Grid src = new Grid(2, 2, new byte[]{1, 2, 3, 0});
        MutableGrid background = new MutableGrid(3, 3);
        background.set(2, 1, Cell.FILL);
        // At (1, 1) all four cells fit, and the source's 2 replaces the FILL at (2, 1), so
        // transparent source cells are copied like any other.
        GridPainter.paint(src, background, 1, 1);
        assertEquals("000012030", cells(background));
        // At (2, -1) only source cell (0, 1), a 3, lands inside, at (2, 0); the others fall off
        // the top or the right and are dropped.
        GridPainter.paint(src, background, 2, -1);
        assertEquals("003012030", cells(background));
        // At (-1, 2) only source cell (1, 0), a 2, lands inside, at (0, 2).
        GridPainter.paint(src, background, -1, 2);
        assertEquals("003012230", cells(background));
    }

    @Test
    public void onlyTransparentCellsOnEitherSideNeverCollide() {
        Grid target = new Grid(2, 1, new byte[]{0, 2});   // CLEAR, TRANSPARENT
        Grid source = new Grid(1, 2, new byte[]{2, 3});   // TRANSPARENT above INVERT
        // Only the difference between the two positions counts: (0, 1) against (0, 0) gives the
        // same result as (5, 6) against (5, 5).
        assertFalse(GridPainter.collides(target, 0, 0, source, 0, 0));
        assertTrue(GridPainter.collides(target, 0, 1, source, 0, 0));
        assertTrue(GridPainter.collides(target, 5, 6, source, 5, 5));
        assertFalse(GridPainter.collides(target, -1, 1, source, 0, 0));
        assertTrue(GridPainter.overlaps(source, 3, 4, 3, 5));
        assertFalse(GridPainter.overlaps(source, 3, 4, 3, 4));
        assertFalse(GridPainter.overlaps(source, 0, 0, 1, 1));
        assertFalse(GridPainter.overlaps(source, 0, 0, 0, 2));
    }
}
