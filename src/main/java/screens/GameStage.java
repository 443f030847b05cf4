/*
 * Stage that draws a pulsing frame around the focused actor while the user navigates by key or
 * controller, and passes controller buttons into the key handlers. inputReady is static, so the
 * mode applies to every GameStage: keyDown sets it and touchDown clears it. act advances the time
 * that drives the pulse, and draw paints the frame over the finished stage. F12 also saves a
 * screenshot.
 */
package screens;

import app.input.AnalogKeyMapper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import com.badlogic.gdx.utils.viewport.Viewport;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.ByteBuffer;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import stage.EventStage;

public class GameStage extends EventStage implements ControllerListener {

  /**
   * Whether the user navigates with keys or a controller. Touch input clears it, which disables
   * the focus indicator.
   */
  private static boolean inputReady;

  /**
   * Handles controller axis input.
   */
  private final AnalogKeyMapper axisMapper = new AnalogKeyMapper(this);

  /**
   * Color to use for focus drawable.
   */
  private Color focusColor = Color.BLACK;

  /**
   * Frame drawn around the focused actor; nothing is drawn while it is null.
   */
  private Drawable focusDrawable;

  /**
   * Extra margin added to the pulse on each side of the frame.
   */
  private float focusOffset = 0;

  /**
   * Seconds summed by act, used as the phase of the pulse.
   */
  private float time;

  /**
   * Reused to convert the focused actor's origin to stage coordinates without allocating.
   */
  private Vector2 tmpCoords = new Vector2();

  public GameStage(Viewport viewport) {
    super(viewport);
  }

  /**
   * Reads the whole back buffer and sets every fourth byte from index 3, the alpha of each 4-byte
   * pixel, to 255 so the PNG is opaque. It then writes the file to local storage flipped
   * vertically. Errors are logged rather than thrown, and the pixmap is disposed even when writing
   * fails.
   */
  private void takeScreenshot() {
    try {
      Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getWidth(),
          Gdx.graphics.getHeight());
      ByteBuffer pixels = pixmap.getPixels();
      int size = Gdx.graphics.getWidth() *
          Gdx.graphics.getHeight() * 4;
      for (int i = 3; i < size; i += 4) {
        pixels.put(i, (byte) 255);
      }
      try {
        PixmapIO.writePNG(Gdx.files.local("brickgameplus.png"), pixmap, -1, true);
      } finally {
        pixmap.dispose();
      }
    } catch (Exception e) {
      Gdx.app.error("Screenshot", "Error while taking screenshot: " + e);
    }
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    time += delta;
  }

  @Override
  public void draw() {
    super.draw();

    Actor focusActor = getFocusedActor();

    if (inputReady && focusDrawable != null && focusActor != null) {
      Camera c = getViewport().getCamera();
      // The batch is begun again here with the camera's projection, because super.draw has already
      // finished its own pass.
      c.update();

      Batch batch = getBatch();
      batch.setProjectionMatrix(c.combined);
      batch.begin();
      batch.setColor(focusColor);
      // The pulse swings between 0 and 1 about every 1.57 seconds, starting at 0.5 when time is 0.
      float pulse = ((float) Math.sin(time * 4) + 1) / 2;
      float margin = pulse + focusOffset;
      tmpCoords.setZero();
      focusActor
          .localToStageCoordinates(tmpCoords);
      // The frame grows by margin on every side, e.g. margin 1.5 adds 3 to both width and height.
      focusDrawable.draw(getBatch(), tmpCoords.x - margin, tmpCoords.y - margin,
          focusActor.getWidth() + margin * 2, focusActor.getHeight() + margin * 2);

      batch.end();
    }
  }

  @Override
  public boolean axisMoved(Controller controller, int axisCode, float value) {
    Gdx.app.debug("Controller", "Axis: " + axisCode + ", value: " + value);
    // Axis input is handled by the mapper built around this stage.
    return axisMapper.axisMoved(controller, axisCode, value);
  }

  @Override
  public boolean buttonUp(Controller controller, int buttonIndex) {
    // Controller button indices are passed on as key codes, so a button acts like the key with the
    // same code.
    return keyUp(buttonIndex);
  }

  public void onResize(float width, float height) {
    // nop
  }

  @Override
  public void connected(Controller controller) {
    // nop
  }

  public void setFocusColor(Color focusColor) {
    this.focusColor = focusColor;
  }

  public void setFocus(Drawable focusDrawable, Color focusColor, float focusOffset) {
    this.focusDrawable = focusDrawable;
    this.focusColor = focusColor;
    this.focusOffset = focusOffset;
  }

  @Override
  public boolean keyDown(int keyCode) {
    // Any key, F12 included, switches every stage to key navigation.
    if (!inputReady) {
      inputReady = true;
    }
    if (keyCode == Input.Keys.F12) {
      takeScreenshot();
    }
    // The first key press turns the focus frame on and, if nothing is focused, focuses the first
    // focusable actor. That press does no more, so it neither moves the focus past the first
    // actor nor presses it unseen.
    if (getFocusedActor() == null && inputReady && getFocusableActors().size > 0) {
      setFocusedActor(getFocusableActors().get(0));
      return true;
    }
    return super.keyDown(keyCode);
  }

  @Override
  public boolean buttonDown(Controller controller, int buttonIndex) {
    // Same index-as-key-code mapping as buttonUp.
    return keyDown(buttonIndex);
  }

  @Override
  public void disconnected(Controller controller) {
    // nop
  }

  /**
   * Releases any axis the mapper holds, then focuses the first focusable actor in key mode or
   * clears focus after touch input.
   */
  public void refreshFocus() {
    axisMapper.releaseAll();

    if (inputReady && getFocusableActors().size > 0) {
      setFocusedActor(getFocusableActors().get(0));
    }

    if (!inputReady) {
      setFocusedActor(null);
    }
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    // Cleared before the touch is handled, so the frame is gone from the next draw onward.
    inputReady = false;
    return super.touchDown(screenX, screenY, pointer, button);
  }
}
