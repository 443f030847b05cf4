/*
 * A single callback that receives a button's new pressed state.
 */
package app.ui.buttons;

/**
 * Told by a TouchButton when its pressed state changes.
 */
public interface ButtonListener {
  void pressed(boolean pressed);
}
