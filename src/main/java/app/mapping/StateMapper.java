/*
 * Rewrites a cell's state before an effect picks its target level.
 */
package app.mapping;

import app.widget.CellState;

// 状態遷移規則
public interface StateMapper {
    CellState apply(CellState state);
}
