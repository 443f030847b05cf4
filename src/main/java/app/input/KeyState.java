/*
 * Counts frames a key is held; update advances, setPressed records input.
 */
package app.input;

interface KeyState {

    public void update();

    public int getCount();

    public void setPressed(boolean pressed);
}
