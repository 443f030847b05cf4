/*
 * Keeps one GameStage per ScreenType and sends input, controller events, drawing, resizing and
 * updates to the active one. Stages must be registered before onScreenChanged selects them, and
 * render, resize and update need a stage selected first.
 */
package screens;

import com.badlogic.gdx.controllers.Controllers;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;

public class ScreenManager implements ScreenListener {

  private GameStage currentScreen;

  private final InputMultiplexer inputRouter;

  private final Map<ScreenType, GameStage> screens;

  public ScreenManager() {
    // The BACK key is caught so the system does not act on it; EventStage treats it as a cancel
    // key.
    Gdx.input.setCatchKey(Input.Keys.BACK, true);
    inputRouter = new InputMultiplexer();
    Gdx.input.setInputProcessor(inputRouter);
    screens = new HashMap<>();
  }

  @Override
  public void onScreenChanged(ScreenType screenType) {
    // After this, only the new stage receives input and controller events. An unregistered type
    // leaves currentScreen null, and the calls below then fail.
    inputRouter.clear();

    if (currentScreen != null) {
      Controllers.removeListener(currentScreen);
      inputRouter.removeProcessor(currentScreen);
    }

    currentScreen = screens.get(screenType);
    Controllers.addListener(currentScreen);
    inputRouter.addProcessor(currentScreen);
    currentScreen.refreshFocus();
  }

  public void registerScreen(ScreenType type, GameStage screen) {
    screens.put(type, screen);
  }

  public void render() {
    // Applies the viewport with its camera centred before drawing.
    currentScreen.getViewport().apply(true);
    currentScreen.draw();
  }

  public void resize(float width, float height) {
    currentScreen.onResize(width, height);
  }

  public void update(float delta) {
    currentScreen.act(delta);
  }
}
