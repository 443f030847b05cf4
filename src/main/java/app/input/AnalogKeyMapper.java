package app.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns analog axis values into key presses, using the same codes KeyCodeMapper reads as arrows.
 */
public class AnalogKeyMapper implements ControllerListener {

    private Map<Integer, Float> heldValues = new HashMap<>();
    private final InputProcessor keys;
    private final float deadZone;

    public AnalogKeyMapper(InputProcessor keys, float deadZone) {
        this.keys = keys;
        this.deadZone = deadZone;
    }

    /** Maps an axis and its direction to a key code. */
    private int keyCodeFor(int axis, float value) {
        // Axes 0 and 2 give the left and right d-pad codes, and axes 1 and 3 the up and down ones.
        // The sign picks the side, and other axes give 0.
        switch (axis) {
            case 0:
            case 2:
                return (value < 0) ? Input.Keys.DPAD_LEFT : Input.Keys.DPAD_RIGHT;
            case 1:
            case 3:
                return (value < 0) ? Input.Keys.DPAD_UP : Input.Keys.DPAD_DOWN;
            default:
                return 0;
        }
    }

    private boolean isActive(float value) {
        // Must be strictly beyond the dead zone, which defaults to 0.5.
        return Math.abs(value) > deadZone;
    }

    /**
     * Releases only keys whose stored value was past the dead zone, then forgets all axes.
     */
    public void releaseAll() {
        for (Map.Entry<Integer, Float> e : heldValues.entrySet()) {
            int axis = e.getKey();
            float value = e.getValue();
            if (isActive(value)) {
                keys.keyUp(keyCodeFor(axis, value));
            }
        }
        heldValues.clear();
    }

    public AnalogKeyMapper(InputProcessor keys) {
        this(keys, 0.5f);
    }

    @Override
    public boolean buttonUp(Controller controller, int buttonCode) {
        return false;
    }

    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {
        return false;
    }

    @Override
    public boolean axisMoved(Controller controller, int axisCode, float value) {
        // An axis not seen before counts as 0, which is inactive.
        float old = heldValues.getOrDefault(axisCode, 0f);
        int oldKeyCode = keyCodeFor(axisCode, old);
        int keyCode = keyCodeFor(axisCode, value);

        boolean oldActive = isActive(old);
        boolean active = isActive(value);

        // Sends events only when the axis crosses the dead zone or changes sign while active. A
        // sign change from an active value releases the old key before pressing the new one.
        if (active != oldActive || active && oldKeyCode != keyCode) {
            if (active) {
                if (oldActive && oldKeyCode != keyCode) {
                    keys.keyUp(oldKeyCode);
                }
                keys.keyDown(keyCode);
            } else {
                // Back inside the dead zone: release the key the old value pressed.
                keys.keyUp(oldKeyCode);
            }
        }

        // Stored even when inactive, so the next call compares against it.
        heldValues.put(axisCode, value);
        return true;
    }

    @Override
    public void connected(Controller controller) {
    }

    @Override
    public void disconnected(Controller controller) {
    }
}
