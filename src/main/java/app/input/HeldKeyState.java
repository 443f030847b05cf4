package app.input;

/**
 * Counts from the state latched at the previous update, so a press shows one update late but is
 * never lost.
 */
class HeldKeyState implements KeyState {

    private boolean wasPressed = false, pressed = false;
    private int frames = 0;

    @Override
    public void update() {
        if (wasPressed) {
            frames++;
        } else {
            frames = 0;
        }
        wasPressed = pressed;
    }

    @Override
    public int getCount() {
        return frames;
    }

    @Override
    public void setPressed(boolean pressed) {
        // latch the press so it is counted even if released before the next update
        if (pressed) {
            wasPressed = true;
        }
        this.pressed = pressed;
    }
}
