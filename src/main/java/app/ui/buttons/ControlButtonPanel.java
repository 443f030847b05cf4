/*
 * Touch panel with one round 100x100 button for each GameKey, laid left to right along y = 0.
 * Button press changes are written into the shared KeyStates, and on each draw the buttons are lit
 * from KeyStates, so a key held through another input also shows as pressed here.
 */
package app.ui.buttons;

import app.assets.UiStyle;
import app.input.GameKey;
import app.input.KeyStates;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;
import java.util.Map;

public class ControlButtonPanel extends GameButtonsContainer {

  private final KeyStates keyStates;
  private Map<GameKey, TouchButton> buttons = new HashMap<>();

  public ControlButtonPanel(KeyStates keyStates, Skin skin, String skinStyle) {
    this.keyStates = keyStates;
    buildButtons(skin, skinStyle);
  }

  private void buildButtons(Skin skin, String style) {
    float offset = 0;
    for (GameKey key : GameKey.values()) {
      TouchButton button = new CircleTouchButton(skin, style);
      button.setBackground(skin.getDrawable(UiStyle.IMAGE_BUTTON_SHADOW.getStyleName()));
      // Each button starts where the previous one ended: the third key sits at x = 200.
      button.setPosition(offset, 0);
      button.setSize(100, 100);
      // TouchButton calls this only when its pressed state changes, so KeyStates sees one event
      // per transition.
      button.setListener(pressed -> forwardPress(key, pressed));
      buttons.put(key, button);
      addButton(button);
      offset += button.getWidth();
    }
  }

  private void forwardPress(GameKey key, boolean pressed) {
    keyStates.setKey(key, pressed);
  }

  public TouchButton getButton(GameKey key) {
    return buttons.get(key);
  }

  public void disableAll() {
    for (GameKey key : GameKey.values()) {
      // Hidden buttons report no containment, so touches no longer press them.
      buttons.get(key).setVisible(false);
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    for (GameKey key : buttons.keySet()) {
      // Only the look changes; hovering does not fire the listener.
      buttons.get(key).setHovered(keyStates.getFrames(key) > 0);
    }
    super.draw(batch, parentAlpha);
  }

}
