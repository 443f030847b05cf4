/*
 * Stage that fires its own input events directly at an actor and treats back, backspace and escape
 * as cancel keys.
 */
package stage;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.utils.viewport.Viewport;

import com.badlogic.gdx.math.Vector2;

import scene.BaseStage;

import com.badlogic.gdx.utils.Pools;

public class EventStage extends BaseStage {

  public EventStage(Viewport context) {
    super(context);
  }

  @Override
  protected boolean fireInputEvent(Actor target, InputEvent.Type type, int pointer,
                                      Actor fromActor) {
    if (target != null && acceptsInput(target)) {

      Vector2 offset = target
          .localToStageCoordinates(new Vector2(0f, 0f));

      InputEvent event = Pools.obtain(InputEvent.class);
      event.setType(type);
      event.setStage(this);
      event.setRelatedActor(fromActor);
      event.setPointer(pointer);
      event.setButton(pointer);
      event.setStageX(offset.x);
      event.setStageY(offset.y);
      target.fire(event);
      // The handled flag is read before the event goes back to the pool.
      boolean handled = event.isHandled();

      Pools.free(event);
      return handled;
    } else {
      return false;
    }
  }

  /**
   * @return whether the key code is the back, backspace or escape key.
   */
  @Override
  public boolean isCancelKey(int buttonIndex) {
    return buttonIndex == Input.Keys.BACK || buttonIndex == Input.Keys.BACKSPACE ||
        buttonIndex == Input.Keys.ESCAPE;
  }
}
