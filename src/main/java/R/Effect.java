/*
 * Glow style contract: nextState steps an integer level toward a cell state, and the getters give
 * colors and drawing parameters.
 */
package R;

import com.badlogic.gdx.graphics.Color;

import app.mapping.StateMapper;
import app.widget.CellState;
import com.badlogic.gdx.math.Vector2;

public interface Effect {
    void reset();
    int nextState(CellState state, StateMapper mapper, int level);
    int getMinLevel();
    Vector2 getWind();
    float getSpeed();
    float getDecay();
    Color getColor(int level);
}
