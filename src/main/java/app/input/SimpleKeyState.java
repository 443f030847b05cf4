/*
 * Counts frames while pressed and drops to zero on the first update after release; unlike
 * HeldKeyState, it does not latch a press released before the next update.
 */
package app.input;

class SimpleKeyState implements KeyState {

    private boolean pressed = false;
    private int frames = 0;

    @Override
    public void update() {
        if (pressed) {
            frames++;
        } else {
            frames = 0;
        }
    }

    @Override
    public int getCount() {
        return frames;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
