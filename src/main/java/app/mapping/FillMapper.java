/*
 * Collapses every non-CLEAR state, blinks included, to FILL, so blinking cells glow steadily.
 */
package app.mapping;

import app.widget.CellState;

public class FillMapper implements StateMapper {
    public static final FillMapper INSTANCE = new FillMapper();
    public CellState apply(CellState state) {
        if (state != CellState.CLEAR)
            return CellState.FILL;
        return CellState.CLEAR;
    }
}
