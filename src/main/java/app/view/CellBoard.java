/*
 * Grid of glowing square cells drawn from one texture region. Writes from setCell, stamp and
 * clearCells go to nextCells. act swaps the buffers so that cells takes that frame, then copies it
 * back so further edits continue from it. invalidate advances each level toward its cell's state
 * through the effect and mapper, then refreshes the row and column sums that draw adds as extra
 * glow.
 */
package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import R.Effect;
import app.grid.Cell;
import app.grid.Grid;
import app.widget.CellState;
import app.widget.Widget;

public class CellBoard extends Widget {
    // false のとき行を上下反転して描画
    protected boolean wrap = false;
    protected int columns, rows;
    protected TextureRegion region;
    protected CellState[] cells, nextCells;
    // 発光強度
    protected int levels[];
    // 列ごとの発光強度の合計（最低値は空になる）
    protected int columnSums[];
    // 行ごとの発光強度の合計
    protected int rowSums[];

    public CellBoard(int columns,int rows,TextureRegion region,Effect effect) {
        this.columns = columns;
        this.rows = rows;
        this.region = region;

        int cellCount = columns * rows;
        cells = new CellState[cellCount];
        nextCells = new CellState[cellCount];
        levels = new int[cellCount];

        columnSums = new int[columns];
        rowSums = new int[rows];

        this.effect = effect;

        // clearCells followed by act leaves both buffers CLEAR; levels start at 0 and step raises
        // them to the effect's minimum.
        clearCells();
        act();
    }

    // 列毎、行毎の発光強度の合計を計算
    private void updateSums() {
        // 列ごと
        for (int x = 0; x < columns; x++) {
            // Subtracting the minimum makes a column of background cells sum to 0; levels 2, 114
            // and 2 with a minimum of 2 sum to 112.
            columnSums[x] = 0;
            for (int y = 0; y < rows; y++)
                columnSums[x] += levels[columns * y + x] - effect.getMinLevel();
        }
        // 行ごと
        for (int y = 0; y < rows; y++) {
            rowSums[y] = 0;
            for (int x = 0; x < columns; x++)
                rowSums[y] += levels[columns * y + x] - effect.getMinLevel();
        }
    }

    private void drawCells(Batch batch, float x0, float y0, float width, float height, float alpha) {
        // セルの表示（縦横同じサイズにする）
        float cellSize = Math.min(width / columns, height / rows);

        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                // セルの番号を計算
                int sprite;
                // Without wrap, array row rows - 1 is drawn at y0 and row 0 farthest from it.
                if (wrap)
                    sprite = y * columns + x;
                else
                    // (n-1)-y
                    sprite = (rows - 1 - y) * columns + x;
                // セルの発光強度計算（列・行の合計を参照している）
                int level = levels[sprite] + (int)
                          ((columnSums[x] + rowSums[(wrap)?y:(rows - 1 - y)]) * effect.getDecay());
                Color color = effect.getColor(level);

                batch.setColor(color.r, color.g, color.b, color.a * alpha);
                batch.draw(region, x0 + x * cellSize, y0 + y * cellSize, cellSize, cellSize);
            }
        }
    }

    // セルの発光強度更新
    private void step() {
        int sprite = 0;
        for (int y = 0; y < rows; ++y) {
            for (int x = 0; x < columns; x++) {
                int level = levels[sprite];
                // Reads cells, the buffer that act last swapped in, not the pending edits in
                // nextCells.
                level = effect.nextState(cells[sprite], mapper, level);
                levels[sprite] = level;
                sprite++;
            }
        }
        updateSums();
    }

    //+++++++++++++++++++++++++++++++++++++++++++
    //
    // Widget method
    //
    //+++++++++++++++++++++++++++++++++++++++++++

    public void draw(Batch batch) {
        float x = getX(), y = getY(), width = getWidth(), height = getHeight();
        // Shadow pass offset by the effect's wind at 0.2 alpha, then the full-strength pass over
        // it.
        drawCells(batch, x + effect.getWind().x, y + effect.getWind().y, width, height, 0.2f);
        drawCells(batch, x, y, width, height, 1);
        // Leaves the batch color at opaque black instead of the last cell's color.
        batch.setColor(0, 0, 0, 1);
    }

    public void act() {
        // Swap, then copy, so the next frame's edits start from what is now shown.
        var tempCells = nextCells;
        nextCells = cells;
        cells = tempCells;
        for (int i = 0; i < columns * rows; i++)
            nextCells[i] = cells[i];
    }

    public void invalidate() {
        step();
    }

    //+++++++++++++++++++++++++++++++++++++++++++
    //
    // CellBoard method
    //
    //+++++++++++++++++++++++++++++++++++++++++++
    public void clearCells() {
        for (int x = 0; x < columns; x++){
            for (int y = 0; y < rows; y++)
                this.nextCells[x + y * columns] = CellState.CLEAR;
        }
    }

    public void stamp(int xAnchor,int yAnchor,Grid stampGrid) {
        for (int y = 0; y < stampGrid.getHeight(); y++) {
            for (int x = 0; x < stampGrid.getWidth(); x++)
                setCell(xAnchor + x, yAnchor + y, stampGrid.get(x, y));
        }
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public void setCell(int x, int y, Cell newCell) {
        // Out-of-range coordinates are ignored, which lets stamp clip grids at the edges.
        if (x < 0 || y < 0 || x >= columns || y >= rows)
            return;
        // TRANSPARENT has no case, so it leaves the pending cell unchanged.
        switch (newCell) {
            case CLEAR:
                this.nextCells[x + y * this.columns] = CellState.CLEAR;
                break;
            case FILL:
                this.nextCells[x + y * this.columns] = CellState.FILL;
                break;
            case BLINK1:
                this.nextCells[x + y * this.columns] = CellState.BLINK1;
                break;
            case BLINK2:
                this.nextCells[x + y * this.columns] = CellState.BLINK2;
                break;
            // INVERT reads the shown buffer, so repeated INVERTs of one cell before act give the
            // same result.
            case INVERT:
                this.nextCells[x + y * this.columns] =
                    this.cells[x + y * this.columns] == CellState.CLEAR ? CellState.FILL : CellState.CLEAR;
                break;
        }
    }

    public void setRegion(TextureRegion newRegion) {
        region = newRegion;
    }

    public void setWrap(boolean enable) {
        wrap = enable;
    }
}
