/*
 * Keys under which ScreenManager registers and switches GameStage instances.
 */
package screens;

public enum ScreenType {
  INGAME, MAIN_MENU
}
