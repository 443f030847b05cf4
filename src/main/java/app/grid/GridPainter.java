/*
 * Copies one grid into a MutableGrid and tests overlap between grids placed at anchors; only
 * TRANSPARENT cells count as empty.
 */
package app.grid;

// Grid の書き込みと重なり判定
public class GridPainter {
    /**
     * A 1x1 FILL grid, so overlaps can reuse collides for a single point.
     */
    private static final Grid POINT = new Grid(1, 1, new byte[]{1});

    static public void paint(Grid srcGrid,MutableGrid background,int xAnchor,int yAnchor) {
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();

        for (int x = 0; x < srcGrid.getWidth(); x++) {
            for (int y = 0; y < srcGrid.getHeight(); y++) {
                // Clips to the background; TRANSPARENT source cells are copied too, not skipped.
                if (y + yAnchor < bgHeight && x + xAnchor < bgWidth && y + yAnchor >= 0 && x + xAnchor >= 0)
                    background.set(x + xAnchor, y + yAnchor, srcGrid.get(x, y));
            }
        }
    }

    // 注目点の重複を求める
    static public boolean overlaps(Grid srcGrid,int xAnchor,int yAnchor,
                                   int targetX,int targetY) {
        return collides(POINT, targetX, targetY, srcGrid, xAnchor, yAnchor);
    }

    // 領域の重複を求める
    static public boolean collides(Grid target,int targetX,int targetY,
                                   Grid source, int srcX, int srcY) {
        for (int x = 0; x < target.getWidth(); x++) {
            for (int y = 0; y < target.getHeight(); y++) {
                if (target.get(x, y) != Cell.TRANSPARENT) {
                    // Translate the target cell into source coordinates: a target at (5,5) and a
                    // source anchored at (3,4) test source cell (2,1).
                    int sx = targetX + x - srcX;
                    int sy = targetY + y - srcY;
                    if (sx >= 0 && sy >= 0 && sx < source.getWidth()
                        && sy < source.getHeight()
                        && source.get(sx, sy) != Cell.TRANSPARENT)
                        return true;
                }
            }
        }
        return false;
    }
}
