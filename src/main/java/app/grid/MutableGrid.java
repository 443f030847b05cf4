package app.grid;

// 横 w 縦 h に並んだ Cell 群を抽象化
public class MutableGrid extends Grid {
    public MutableGrid(int width, int height) {
        // All-zero bytes decode to ordinal 0, so every cell starts CLEAR.
        super(width, height, new byte[width * height]);
    }

    // セルの内容を更新
    public void set(int x, int y, Cell newCell) {
        cells[x + y * width] = newCell;
    }
}
