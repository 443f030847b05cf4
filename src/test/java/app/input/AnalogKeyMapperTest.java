/*
 * Tests AnalogKeyMapper, which turns gamepad axis values into arrow key down and up events passed
 * to a wrapped processor. The recorded events show that a key is pressed once when an axis leaves
 * the dead zone, switched when the sign flips, and released when the axis falls back inside the
 * zone or on releaseAll.
 */
package app.input;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class AnalogKeyMapperTest {
    /** Key events as "+code" for down and "-code" for up. */
    private final List<String> events = new ArrayList<>();
    /**
     * List.add always returns true, so every event is reported to the mapper as handled.
     */
    private final AnalogKeyMapper axes = new AnalogKeyMapper(new InputAdapter() {
        @Override
        public boolean keyDown(int keycode) {
            return events.add("+" + keycode);
        }

        @Override
        public boolean keyUp(int keycode) {
            return events.add("-" + keycode);
        }
    });

    private void move(int axis, float... values) {
        // No controller object is passed; only the axis number and its value are used.
        for (float value : values) axes.axisMoved(null, axis, value);
    }

    /** releaseAll skips axes 0 and 1, which rest inside the dead zone. */
    @Test
    public void axesBeyondTheDeadZonePressArrows() {
        // Axis 0: 0.5 presses RIGHT, and 0.6 and 0.9 add nothing. -0.7 releases RIGHT and presses
        // LEFT, and 0.2 releases LEFT. Axis 1 does the same with DOWN and UP.
        move(0, 0.5f, 0.6f, 0.9f, -0.7f, 0.2f);
        move(1, 0.8f, -0.9f, 0.1f);
        // Axis 3 presses DOWN and is left held, so releaseAll releases only it, and the second
        // releaseAll finds nothing held.
        move(3, 0.9f);
        axes.releaseAll();
        axes.releaseAll();
        assertEquals(Arrays.asList(
            "+" + Keys.RIGHT, "-" + Keys.RIGHT, "+" + Keys.LEFT, "-" + Keys.LEFT,
            "+" + Keys.DOWN, "-" + Keys.DOWN, "+" + Keys.UP, "-" + Keys.UP,
            "+" + Keys.DOWN, "-" + Keys.DOWN), events);
    }

    /** A sign change inside the dead zone releases nothing: the axis pressed no key. */
    @Test
    public void jitterInsideTheDeadZoneSendsNoRelease() {
        // 0.1 and -0.1 press nothing, -0.9 presses LEFT, 0.1 releases it, and the final -0.1 sends
        // nothing.
        move(0, 0.1f, -0.1f, -0.9f, 0.1f, -0.1f);
        assertEquals(Arrays.asList("+" + Keys.LEFT, "-" + Keys.LEFT), events);
    }
}
