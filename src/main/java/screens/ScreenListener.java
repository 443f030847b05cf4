package screens;

/**
 * ScreenManager implements this to swap the active stage and its input routing.
 */
public interface ScreenListener {

  /**
   * Called when the active screen changes.
   *
   * @param screenType the type of the new active screen
   */
  void onScreenChanged(ScreenType screenType);
}
