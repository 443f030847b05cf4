/*
 * Leaves states unchanged; Widget uses its INSTANCE as the default mapper.
 */
package app.mapping;

import app.widget.CellState;

public class IdentityMapper implements StateMapper {
    public static final IdentityMapper INSTANCE = new IdentityMapper();
    public CellState apply(CellState state) {
        return state;
    }
}
