/*
 * Draws a set of TouchButtons as one actor and turns scene2d pointer events into per-button press
 * and release calls. Because hit always returns this actor, every pointer event routed here is
 * handled by its listener, which keeps each pointer's last position in activeTouches. A touch
 * presses the buttons under it, dragging presses buttons it enters and releases ones it leaves,
 * and lifting releases those under the final point, so one finger can slide across several
 * buttons. The W key drives the first button added.
 */
package app.ui.buttons;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import ui.widget.TransformedActor;

public class GameButtonsContainer extends TransformedActor {

  /**
   * Last known position of each active pointer, keyed by pointer index; moveTouch needs it to tell
   * entering a button from leaving it.
   */
  private Map<Integer, TouchDetails> activeTouches = new HashMap<>();
  /**
   * Buttons in addition order; index 0 is the one the W key controls.
   */
  private List<TouchButton> buttons = new ArrayList<>();

  @Data
  @AllArgsConstructor
  private class TouchDetails {
    private float x;
    private float y;
    private int pointer;
    private int button;
  }

  public GameButtonsContainer() {
    addListener(new InputListener() {
      @Override
      public boolean keyDown(InputEvent event, int key) {
        if (key == Input.Keys.W) {
          // Requires at least one button to have been added.
          buttons.get(0).setPressed(true);
          return true;
        }
        return false;
      }

      @Override
      public boolean keyUp(InputEvent event, int key) {
        if (key == Input.Keys.W) {
          buttons.get(0).setPressed(false);
          return true;
        }
        return false;
      }

      @Override
      public boolean touchDown(InputEvent event, float x2, float y2, int pointer, int button) {
        TouchDetails td = new TouchDetails(x2, y2, pointer, button);
        activeTouches.put(pointer, td);
        pressAt(td);
        // Returning true makes scene2d send this pointer's later drag and up events to this
        // listener.
        return true;
      }

      @Override
      public void touchDragged(InputEvent event, float x2, float y2, int pointer) {
        TouchDetails tdd = activeTouches.get(pointer);
        if (tdd == null) {
          // A drag from an unseen pointer is stored with its current point as both old and new, so
          // this first drag changes no button.
          tdd = new TouchDetails(x2, y2, pointer, 0);
          activeTouches.put(pointer, tdd);
        }
        float oldX = tdd.getX();
        float oldY = tdd.getY();
        tdd.setX(x2);
        tdd.setY(y2);
        // Old coordinates are read before the update so moveTouch can compare both points.
        moveTouch(tdd, oldX, oldY);
        super.touchDragged(event, x2, y2, pointer);
      }

      @Override
      public void touchUp(InputEvent event, float x2, float y2, int pointer, int button) {
        TouchDetails tdd = new TouchDetails(x2, y2, pointer, button);
        releaseAt(tdd);
        // Removed after release so a reused pointer index starts fresh.
        activeTouches.remove(pointer);
        super.touchUp(event, x2, y2, pointer, button);
      }
    });
  }

  private void pressAt(TouchDetails details) {
    for (TouchButton button : buttons) {
      // Overlapping buttons are all pressed by one touch.
      if (button.contains(details.getX(), details.getY())) {
        button.setPressed(true);
      }
    }
  }

  private void moveTouch(TouchDetails details, float lastX, float lastY) {
    for (TouchButton button : buttons) {
      boolean lastContains = button.contains(lastX, lastY);
      boolean currContains = button.contains(details.getX(), details.getY());
      // Only crossings act: staying inside or outside a button leaves it as it is, so a second
      // finger already on a button is not cancelled by this one.
      if (!lastContains && currContains) {
        button.setPressed(true);
      } else if (lastContains && !currContains) {
        button.setPressed(false);
      }
    }
  }

  private void releaseAt(TouchDetails details) {
    for (TouchButton button : buttons) {
      if (button.contains(details.getX(), details.getY())) {
        button.setPressed(false);
      }
    }
  }

  public void addButton(TouchButton button) {
    buttons.add(button);
  }

  @Override
  public void drawDebug(ShapeRenderer r) {
    super.drawDebug(r);
    for (TouchButton button : buttons) {
      button.drawDebug(r, getStage());
    }
  }
  
  @Override
  public Actor hit(float x, float y, boolean touchable) {
    // Ignores coordinates and the touchable flag, so this actor claims every hit test that reaches
    // it; the buttons do their own containment tests.
    return this;
  }

  @Override
  public void drawContent(Batch batch, float parentAlpha) {
    for (TouchButton button : buttons) {
      button.draw(batch);
    }
  }

  @Override
  public void setDebug(boolean debug) {
    // Buttons are not actors, so the debug flag has to be passed to each one here.
    for (TouchButton button : buttons) {
      button.setDebug(debug);
    }
    super.setDebug(debug);
  }
}
