/*
 * Keyboard navigation layer over a scene2d Stage. An arrow key asks nearest for the closest
 * accepting focusable in that direction and moves the focus there, scrolling any enclosing
 * ScrollPanes. Enter fires a touch down at the focused actor through the subclass's fireInputEvent
 * and keeps that actor in pressed, and the Enter key up fires the matching touch up at the same
 * actor. The pressing flag, set only inside press, stops those synthetic events from registering
 * touch focus. Keys it does not consume fall through to Stage.
 */
package scene;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage with key navigation: the arrow keys move a focus between the actors registered with
 * {@link #addFocusable(Actor)}, and Enter presses the focused actor with a synthetic touch down and
 * up, so its listeners run as with a tap. Other keys go to the stage's keyboard focus.
 */
public abstract class BaseStage extends Stage {

  /**
   * Scanned in registration order by nearest, so with no focus the first accepting one wins.
   */
  private final Array<Actor> focusables = new Array<>();
  private Actor focused;
  /** Actor that got the Enter touch down, so the touch up reaches it even if the focus moved. */
  private Actor pressed;
  /** Set while an Enter press fires its synthetic touch events. */
  private boolean pressing;

  public BaseStage(Viewport viewport) {
    super(viewport);
  }

  public void addFocusable(Actor actor) {
    focusables.add(actor);
  }

  /** @return the focusable actors in the order they were added. */
  public Array<Actor> getFocusableActors() {
    return focusables;
  }

  public Actor getFocusedActor() {
    return focused;
  }

  /** Focuses the actor and scrolls it into view; null clears the focus. */
  public void setFocusedActor(Actor actor) {
    // The focus is set even on an actor that cannot accept input; only nearest filters with
    // acceptsInput.
    focused = actor;
    if (actor != null) {
      keepVisible(actor);
    }
  }

  /** Scrolls every ScrollPane among the actor's ancestors so that the actor is shown. */
  public void keepVisible(Actor actor) {
    // Climbs all the way to the root, so nested ScrollPanes each scroll; panes with no content
    // actor are skipped.
    for (Group parent = actor.getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof ScrollPane && ((ScrollPane) parent).getActor() != null) {
        ScrollPane pane = (ScrollPane) parent;
        Vector2 pos = actor.localToActorCoordinates(pane.getActor(), new Vector2());
        pane.scrollTo(pos.x, pos.y, actor.getWidth(), actor.getHeight());
      }
    }
  }

  @Override
  public boolean keyDown(int keyCode) {
    int dx = keyCode == Input.Keys.LEFT ? -1 : keyCode == Input.Keys.RIGHT ? 1 : 0;
    // Stage y grows upward, so DOWN steps -1 and UP +1.
    int dy = keyCode == Input.Keys.DOWN ? -1 : keyCode == Input.Keys.UP ? 1 : 0;
    if (dx != 0 || dy != 0) {
      // With no candidate in that direction the key falls through to Stage.keyDown.
      Actor next = nearest(dx, dy);
      if (next != null) {
        setFocusedActor(next);
        return true;
      }
    } else if (isEnterKey(keyCode) && focused != null) {
      pressed = focused;
      press(pressed, InputEvent.Type.touchDown);
      return true;
    }
    return super.keyDown(keyCode);
  }

  @Override
  public boolean keyUp(int keyCode) {
    if (isEnterKey(keyCode) && pressed != null) {
      Actor target = pressed;
      // Cleared before firing, so a repeated Enter key up passes to Stage rather than firing
      // another touch up.
      pressed = null;
      press(target, InputEvent.Type.touchUp);
      return true;
    }
    return super.keyUp(keyCode);
  }

  // Enter presses register no touch focus: their touch up is fired directly, and a focus left
  // behind would get the next real touch's drag and up events once more.
  @Override
  public void addTouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer,
                            int button) {
    if (!pressing) {
      super.addTouchFocus(listener, listenerActor, target, pointer, button);
    }
  }

  private void press(Actor target, InputEvent.Type type) {
    // The finally resets the flag even if a listener throws, so later real touches still get touch
    // focus.
    pressing = true;
    try {
      fireInputEvent(target, type, 0, null);
    } finally {
      pressing = false;
    }
  }

  /**
   * Fires an input event of the type at the target, as a touch there would.
   *
   * @return whether a listener handled it
   */
  protected abstract boolean fireInputEvent(Actor target, InputEvent.Type type, int pointer,
                                            Actor related);

  /** @return whether the actor and its ancestors are visible and it is touchable and enabled. */
  protected boolean acceptsInput(Actor actor) {
    // Actors that are not Disableable count as enabled.
    return actor.isVisible() && actor.ascendantsVisible() && actor.isTouchable()
        && !(actor instanceof Disableable && ((Disableable) actor).isDisabled());
  }

  /** @return whether the key code leaves the screen. */
  public abstract boolean isCancelKey(int keyCode);

  private static boolean isEnterKey(int keyCode) {
    return keyCode == Input.Keys.ENTER || keyCode == Input.Keys.NUMPAD_ENTER
        || keyCode == Input.Keys.DPAD_CENTER;
  }

  /**
   * @return the accepting focusable nearest in direction (dx, dy) from the focused actor's centre,
   *     by distance along the axis plus twice the offset across it; with no focus, the first one.
   */
  private Actor nearest(int dx, int dy) {
    Vector2 origin = focused == null ? null : centre(focused);
    Actor best = null;
    float bestDist = Float.MAX_VALUE;
    for (int i = 0; i < focusables.size; i++) {
      Actor actor = focusables.get(i);
      // The focused actor is never its own neighbour.
      if (actor == focused || !acceptsInput(actor)) {
        continue;
      } else if (origin == null) {
        return actor;
      }
      Vector2 c = centre(actor).sub(origin);
      float along = c.x * dx + c.y * dy;
      // Exactly one of dx, dy is non-zero, so c.x*dy + c.y*dx is the offset across the axis; for
      // RIGHT, an actor at offset (30, 10) scores 30 + 2*10 = 50 and beats one at (60, 0), which
      // scores 60.
      float dist = along + 2 * Math.abs(c.x * dy + c.y * dx);
      // Actors level with or behind the focus (along <= 0) are never chosen.
      if (along > 0 && dist < bestDist) {
        best = actor;
        bestDist = dist;
      }
    }
    return best;
  }

  private static Vector2 centre(Actor actor) {
    return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
  }
}
