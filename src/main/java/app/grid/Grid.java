/*
 * Read-only width-by-height cell array stored row-major at index x + y * width. It is decoded from
 * bytes that are Cell ordinals, so byte 1 gives FILL.
 */
package app.grid;

// 横 w 縦 h に並んだ Cell 群を抽象化
public class Grid {

    protected int width;
    protected int height;
    protected Cell cells[];

    public Grid(int width, int height, byte[] coded) {
        this.width = width;
        this.height = height;
        cells = new Cell[width * height];

        Cell all[] = Cell.values();
        int i = 0;
        for (byte b : coded)
            cells[i++] = all[b];
    }

    public int getHeight() {
        return height;
    }

    public Cell get(int x, int y) {
        return cells[x + y * width];
    }

    public int getWidth() {
        return width;
    }
}
