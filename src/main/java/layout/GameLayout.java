/*
 * Places the game's actors over the viewport's world area in up to three passes, and each later
 * pass runs only when the one before leaves room. The first pass puts the screen in the top two
 * thirds, a strip of system buttons under it, and the d-pad and action button side by side below.
 * When the d-pad ends left of the bezel, everything is redone in three columns; when that left
 * column is wider than 325, fixed 325-wide side columns are used instead. Each helper records its
 * well in regions for drawDebug, so every new pass clears regions first.
 */
package layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.input.GameKey;

import app.ui.buttons.TouchButton;

import com.badlogic.gdx.utils.viewport.Viewport;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import ui.widget.FadingLabel;
import ui.widget.InsetActor;

public class GameLayout implements Layout {

  /**
   * Wells handed to the layout helpers during the latest pass; only drawDebug reads them.
   */
  private List<Rectangle> regions = new ArrayList<>();

  /**
   * True when the right d-pad button's right edge lies strictly left of the bezel's left edge, so
   * the d-pad fits in a column beside the screen. It reads current positions, so layoutDpad and
   * layoutScreen must run before it.
   */
  private boolean isClearOfScreen(GameActors actors) {
    TouchButton rightButton = actors.getBrickGameButtons().getButton(GameKey.RIGHT);

    Actor screenBezel = actors.getScreenBezelActor();

    return rightButton.getX() + rightButton.getWidth() < screenBezel.getX();
  }

  /**
   * Records rect, then places the four direction buttons in a cross inside a square taken from it,
   * each button 1/2.45 of the square's side.
   */
  private void layoutDpad(Rectangle rect, GameActors actors) {
    regions.add(rect);

    float off = 1f;

    float w = rect.width,
        h = rect.height,
        x = rect.x,
        y = rect.y;

    float toolSize;

    float ratio = w / h;

    // A wide rect keeps its left edge and shrinks to its height; a tall rect shrinks to its width
    // and is centred vertically. For example, 300x200 gives a 200 square and buttons about 81.6
    // wide.
    if (ratio > off) {
      w = h * off;
      toolSize = w / 2.45f;
    } else {
      w = w / off;
      y = y + rect.height / 2f - w / 2f;
      h = w;
      toolSize = w / 2.45f;
    }

    TouchButton leftButton = actors.getBrickGameButtons().getButton(GameKey.LEFT);
    leftButton.setVisible(true);
    // Left and right share the middle row, while down and up sit at the bottom and top of the
    // centre column.
    leftButton.setPosition(x, y + h / 2f - toolSize / 2f);
    leftButton.setSize(toolSize, toolSize);

    TouchButton rightButton = actors.getBrickGameButtons().getButton(GameKey.RIGHT);
    rightButton.setVisible(true);
    rightButton.setPosition(x + w - toolSize, leftButton.getY());
    rightButton.setSize(toolSize, toolSize);

    TouchButton downButton = actors.getBrickGameButtons().getButton(GameKey.DOWN);
    downButton.setVisible(true);
    downButton.setPosition(x + w / 2f - toolSize / 2f, y);
    downButton.setSize(toolSize, toolSize);

    TouchButton upButton = actors.getBrickGameButtons().getButton(GameKey.UP);
    upButton.setVisible(true);
    upButton.setPosition(x + w / 2f - toolSize / 2f, y + h - toolSize);
    upButton.setSize(toolSize, toolSize);
  }

  /**
   * Sizes the action button to 70% of rect's shorter side, flush with the right edge and centred
   * vertically. For example, a 400x200 rect gives a 140 button at rect.x + 260.
   */
  private void layoutActionButton(Rectangle rect, GameActors actors) {
    regions.add(rect);

    float toolSize = Math.min(rect.width, rect.height) * .7f;

    TouchButton actionButton = actors.getBrickGameButtons().getButton(GameKey.ACTION);
    actionButton.setVisible(true);
    actionButton
        .setPosition(rect.x + rect.width - toolSize, rect.y + rect.height / 2f - toolSize / 2f);
    actionButton.setSize(toolSize, toolSize);
  }

  /**
   * Lines up menu, reset, sound and pause as squares of height - 14 with 16 between them, centred
   * horizontally on rect. With height 50 each button is 36 wide and the row spans centerX - 96 to
   * centerX + 96.
   */
  private void layoutSystemButtons(Rectangle rect, GameActors actors) {
    regions.add(rect);

    float toolSize = rect.height - 14f;
    float pad = 16f;
    float incr = pad + toolSize;

    float centerX = rect.x + rect.width / 2f;
    // Raising the centre by 7 makes the buttons touch rect's top and leaves 14 free below them.
    float centerY = rect.y + rect.height / 2f + 7f;

    actors.getMenuButton().setVisible(true);
    actors.getMenuButton()
        .setPosition(centerX - 2f * incr + pad / 2f, centerY - toolSize / 2f);
    actors.getMenuButton().setSize(toolSize, toolSize);

    actors.getResetButton().setVisible(true);
    actors.getResetButton()
        .setPosition(centerX - 1f * incr + pad / 2f, centerY - toolSize / 2f);
    actors.getResetButton().setSize(toolSize, toolSize);

    actors.getSoundButton().setVisible(true);
    actors.getSoundButton()
        .setPosition(centerX + 0f * incr + pad / 2f, centerY - toolSize / 2f);
    actors.getSoundButton().setSize(toolSize, toolSize);

    actors.getPauseButton().setVisible(true);
    actors.getPauseButton()
        .setPosition(centerX + 1f * incr + pad / 2f, centerY - toolSize / 2f);
    actors.getPauseButton().setSize(toolSize, toolSize);
  }

  /**
   * Fits a bezel with width:height 0.8 into rect, centred along the spare axis, then fills the
   * bezel's content area with the screen and puts the logo on top of it.
   */
  private void layoutScreen(Rectangle rect, GameActors actors) {
    regions.add(rect);

    float sx = rect.x,
        sy = rect.y,
        sw = rect.width,
        sh = rect.height;

    float off = .8f;

    float ratio = sw / sh;

    // A 1000x600 rect is too wide (ratio 1.67), so the bezel becomes 480x600 starting at x + 260.
    // A 400x1000 rect is too tall, so it becomes 400x500 starting at y + 250.
    if (ratio > off) {
      sx = sx + sw / 2f - sh * off / 2f;
      sw = sh * off;
    } else {
      sy = sy + sh / 2f - sw / off / 2f;
      sh = sw / off;
    }

    InsetActor screenBezelActor = actors.getScreenBezelActor();
    screenBezelActor.setPosition(sx, sy);
    screenBezelActor.setSize(sw, sh);
    screenBezelActor.setVisible(true);

    Actor screenActor = actors.getScreen();
    // The screen follows the bezel's content area, so it is placed only after the bezel is sized.
    screenActor.setPosition(screenBezelActor.getContentX(), screenBezelActor.getContentY());
    screenActor.setSize(screenBezelActor.getContentWidth(), screenBezelActor.getContentHeight());

    // The logo is 20 tall, starts at the bezel's top edge and is inset 5% of the bezel width on
    // each side.
    float basePad = .05f * sw;

    FadingLabel logoActor = actors.getLogoActor();

    logoActor.setPosition(sx + basePad, sy + sh);
    logoActor.setSize(sw - 2 * basePad, 20f);
    logoActor.setVisible(true);
  }

  @Override
  public boolean isOverlay() {
    return false;
  }

  /**
   * Outlines every recorded well in red; the caller must already have begun the ShapeRenderer.
   */
  @Override
  public void drawDebug(ShapeRenderer debugRenderer) {
    debugRenderer.setColor(Color.RED);
    for (Rectangle r : regions)
      debugRenderer.rect(r.x, r.y, r.width, r.height);
  }

  @Override
  public void layout(GameActors actors, Viewport ctx) {
    // Cleared so that wells from the previous call are not outlined again.
    regions.clear();
    float basePad = 0f;

    float screenWidth = ctx.getWorldWidth();
    float screenHeight = ctx.getWorldHeight();

    // The background covers the whole world area; all later wells come from its content area, not
    // from the full viewport.
    InsetActor bgActor = actors.getBackgroundActor();
    bgActor.setVisible(true);
    bgActor.setPosition(basePad, basePad);
    bgActor.setSize(screenWidth - basePad, screenHeight - basePad);

    // The button panel spans the world area and is reset with disableAll before the helpers place
    // and show the buttons they use.
    actors.getBrickGameButtons().disableAll();
    actors.getBrickGameButtons().setPosition(0f, 0f);
    actors.getBrickGameButtons().setSize(screenWidth, screenHeight);

    // All large components handled in "columns" via the following width
    // fraction
    float frWell1 = 1f / 2f;
    float frWell2 = 1f / 2f;

    float x = bgActor.getContentX(),
        y = bgActor.getContentY(),
        w = bgActor.getContentWidth(),
        h = bgActor.getContentHeight();

    float rightX = x + w;

    // Content area is divided into 3 rows
    float row1Height = h / 3f;
    float row2Height = row1Height * 2f;

    float well1Width = w * frWell1;
    float well2Width = w * frWell2;

    float well1X = x;
    float well2X = x + well1Width;

    // centerX is the middle of the content width, so centerX - well1Width in the screen well is
    // simply x.
    float centerX = x + well1Width;

    // Our largest feature is the screen. Screen takes up all of row 2
    Rectangle screenWell = new Rectangle(centerX - well1Width, y + row1Height, w,
        row2Height);
    // The screen well covers the full content width and the top two thirds of the content height.
    layoutScreen(screenWell, actors);

    // System buttons are arranged under the screen
    Rectangle systemWell = new Rectangle(well1X, actors.getScreenBezelActor().getY() - 50f, w,
        50f);

    // The strip is a 50-tall band directly below the bezel, read back after layoutScreen placed
    // it, which is why the screen is laid out first.
    layoutSystemButtons(systemWell, actors);

    // D-pad and action button share the space below the system buttons
    Rectangle dpadWell1 = new Rectangle(well1X, y, well1Width, systemWell.y - y);
    // The d-pad and action wells fill the left and right halves from the content bottom up to the
    // strip.
    layoutDpad(dpadWell1, actors);

    Rectangle actionWell1 = new Rectangle(well2X, y, well2Width, systemWell.y - y);
    layoutActionButton(actionWell1, actors);

    // Re-layout everything into three columns when the d-pad ends left of
    // the screen bezel
    if (isClearOfScreen(actors)) {
      // Starts over so that only this pass's wells are recorded.
      regions.clear();

      Rectangle screenWell2 = new Rectangle(actors.getScreenBezelActor().getX(), y,
          actors.getScreenBezelActor().getWidth(), h);
      // This well keeps the first bezel's width but spans the full height, so the refit keeps the
      // bezel's size and centres it vertically. For example, with content height 900 it stays 600
      // tall and moves to y + 150.
      layoutScreen(screenWell2, actors);

      Rectangle systemWell2 = new Rectangle(screenWell2.x + screenWell2.width, actors.getScreenBezelActor().getY() + actors.getScreenBezelActor().getHeight() - 50f,
          rightX - screenWell2.x - screenWell2.width, 50f);
      // The system buttons move to the right column, top-aligned with the bezel.
      layoutSystemButtons(systemWell2, actors);

      float dpadHeight2 = .7f * h;
      float dpadX2 = x;
      float dpadY2 = y;
      // The left column stops 25 short of the bezel, and both side wells take 70% of the content
      // height from the bottom.
      float dpadWidth2 = screenWell2.x - x - 25f;

      Rectangle dpadWell2 = new Rectangle(dpadX2, dpadY2, dpadWidth2, dpadHeight2);
      layoutDpad(dpadWell2, actors);

      // Action button is in its own column
      float actionX2 = screenWell2.x + screenWell2.width + 25f;
      float actionY2 = y;
      float actionWidth2 = rightX - screenWell2.x - screenWell2.width - 25f;
      float actionHeight2 = .7f * h;

      Rectangle actionWell2 = new Rectangle(actionX2, actionY2, actionWidth2, actionHeight2);
      layoutActionButton(actionWell2, actors);

      // If the d-pad column is wider than 325, use fixed width side columns
      // and give the screen the middle
      if (dpadWell2.width > 325f) {
        regions.clear();

        float well3Height = h;
        float well3Width2 = 325f;
        float well3X2 = dpadX2;
        float well3Y2 = dpadY2;

        // Middle column: remaining area
        float well4Width = w - 700f;

        // Each side column takes 325 plus a 25 gap, so the screen well starts 350 in and is w -
        // 700 wide; a content width of 1600 leaves 900.
        Rectangle screenWell3 = new Rectangle(350f + x, well3Y2, well4Width, well3Height);
        layoutScreen(screenWell3, actors);

        Rectangle systemWell3 = new Rectangle(screenWell3.x + screenWell3.width, actors.getScreenBezelActor().getY() + actors.getScreenBezelActor().getHeight() - 50f,
            rightX - screenWell3.x - screenWell3.width, 50f);
        layoutSystemButtons(systemWell3, actors);

        Rectangle dpadWell3 = new Rectangle(well3X2, well3Y2, well3Width2, dpadHeight2);
        layoutDpad(dpadWell3, actors);

        // The action well starts 25 right of the screen well and is also 325 wide.
        Rectangle actionWell3 = new Rectangle(screenWell3.x + screenWell3.width + 25f, dpadY2, well3Width2, dpadHeight2);
        layoutActionButton(actionWell3, actors);
      }
    }
  }
}
