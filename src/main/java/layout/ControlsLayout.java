/*
 * Positions the game's actors for an on-screen-controls layout by trying up to three arrangements
 * in turn inside the background's content area. layout first stacks the screen over a menu-button
 * row, with the dpad and action button below it. If that leaves the right dpad button entirely
 * left of the bezel, it moves the controls beside the screen instead. If the dpad area there is
 * wider than 325 units, it fixes both control columns at 325. Each placement helper records its
 * area in slots, which is cleared before every pass, so drawDebug outlines only the final
 * arrangement.
 */
package layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import app.input.GameKey;
import app.ui.buttons.TouchButton;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import ui.widget.FadingLabel;
import ui.widget.InsetActor;

public class ControlsLayout implements Layout {
    /**
     * Holds the areas handed to the placement helpers in the latest pass; only drawDebug reads it.
     */
    private List<Rectangle> slots = new ArrayList<Rectangle>();

    /**
     * Only meaningful after a pass has placed both the dpad and the bezel. It is true when the
     * right dpad button ends before the bezel's left edge, meaning the stacked pass left free room
     * beside the screen.
     */
    private boolean isClearOfScreen(GameActors actors) {
        TouchButton rightButton = actors.getBrickGameButtons().getButton(GameKey.RIGHT);
        Actor screenActor = actors.getScreenBezelActor();
        return rightButton.getX() + rightButton.getWidth() < screenActor.getX();
    }

    private void layoutDpad(Rectangle area, GameActors actors) {
        slots.add(area);
        float w = area.width;
        float h = area.height;
        float x = area.x;
        float y = area.y;
        float buttonSize;
        // 1.1052631 is the width-to-height ratio of the dpad (2.1 : 1.9)
        if (w / h > 1.1052631f) {
            // Area too wide: the height limits the dpad and the width shrinks while x stays put,
            // so the dpad hugs the area's left edge. Example: 300x200 gives w 221.05 and buttons
            // 105.26.
            w = h * 1.1052631f;
            buttonSize = w / 2.1f;
        } else {
            // Area too narrow: the width limits the dpad and the fitted height is centred
            // vertically. Example: 200x300 gives fittedHeight 180.95, y raised by 59.52 and
            // buttons 95.24.
            float fittedHeight = w / 1.1052631f;
            y = y + h / 2f - fittedHeight / 2f;
            buttonSize = fittedHeight / 1.9f;
            h = fittedHeight;
        }
        // Left and right share the top row with a 0.1-button gap, so together they span 2.1 button
        // sizes, which is exactly the fitted width. Down is centred on the bottom edge.
        float spacing = buttonSize * 1.1f;
        TouchButton dpadLeft = actors.getBrickGameButtons().getButton(GameKey.LEFT);
        dpadLeft.setVisible(true);
        dpadLeft.setPosition(x, y + h - buttonSize);
        dpadLeft.setSize(buttonSize, buttonSize);

        TouchButton dpadRight = actors.getBrickGameButtons().getButton(GameKey.RIGHT);
        dpadRight.setVisible(true);
        dpadRight.setPosition(x + spacing, dpadLeft.getY());
        dpadRight.setSize(buttonSize, buttonSize);

        TouchButton dpadDown = actors.getBrickGameButtons().getButton(GameKey.DOWN);
        dpadDown.setVisible(true);
        dpadDown.setPosition(x + w / 2f - buttonSize / 2f, y);
        dpadDown.setSize(buttonSize, buttonSize);
    }

    private void layoutActionButton(Rectangle area, GameActors actors) {
        slots.add(area);
        // The square takes 70% of the shorter side and sits flush right, centred vertically. A
        // 300x200 area gives a 140 button at x + 160, y + 30.
        float buttonSize = Math.min(area.width, area.height) * 0.7f;
        TouchButton actionButton = actors.getBrickGameButtons().getButton(GameKey.ACTION);
        actionButton.setVisible(true);
        actionButton.setPosition(area.x + area.width - buttonSize, area.y + area.height / 2 - buttonSize / 2f);
        actionButton.setSize(buttonSize, buttonSize);
    }

    private void layoutMenuButtons(Rectangle area, GameActors actors) {
        slots.add(area);
        float buttonSize = area.height - 14;
        float buttonSpace = buttonSize + 16f;
        float x = area.x + area.width / 2f;
        // For the 50-tall rows that layout passes, buttons are 36 square. The +7 puts the row's
        // top on the area's top and leaves 14 units below it.
        float y = area.y + area.height / 2f + 7;

        Actor menuButton = actors.getMenuButton();
        menuButton.setVisible(true);
        // The +8 centres the row on x: four sizes plus three 16 gaps span x - 2*size - 24 to x +
        // 2*size + 24, which is x - 96 to x + 96 for size 36. Left to right the order is menu,
        // reset, sound, pause.
        menuButton.setPosition(x - buttonSpace * 2 + 8, y - buttonSize / 2f);
        menuButton.setSize(buttonSize, buttonSize);

        Actor resetButton = actors.getResetButton();
        resetButton.setVisible(true);
        resetButton.setPosition(x - buttonSpace * 1 + 8, y - buttonSize / 2f);
        resetButton.setSize(buttonSize, buttonSize);

        Actor soundButton = actors.getSoundButton();
        soundButton.setVisible(true);
        soundButton.setPosition(x + buttonSpace * 0 + 8, y - buttonSize / 2f);
        soundButton.setSize(buttonSize, buttonSize);

        Actor pauseButton = actors.getPauseButton();
        pauseButton.setVisible(true);
        pauseButton.setPosition(x + buttonSpace * 1 + 8, y - buttonSize / 2f);
        pauseButton.setSize(buttonSize, buttonSize);
    }

    private void layoutScreen(Rectangle area, GameActors actors) {
        slots.add(area);
        float screenW = 0.8f;
        float screenH = 1.0f;
        float screenX = area.x;
        float screenY = area.y;
        float w = area.width;
        float h = area.height;
        // Fits a 0.8:1 width-to-height box inside the area and centres it along the axis with
        // slack. A 1000x600 area gives a 480x600 bezel at x + 260.
        if (area.width / area.height > screenW / screenH) {
            w = h * screenW / screenH;
            screenX = area.x + area.width / 2 - w / 2;
        } else {
            h = w * screenH / screenW;
            screenY = area.y + area.height / 2 - h / 2;
        }

        InsetActor screenActor = actors.getScreenBezelActor();
        screenActor.setPosition(screenX, screenY);
        screenActor.setSize(w, h);
        screenActor.setVisible(true);

        Actor gameScreen = actors.getScreen();
        gameScreen.setPosition(screenActor.getContentX(), screenActor.getContentY());
        gameScreen.setSize(screenActor.getContentWidth(), screenActor.getContentHeight());

        float logoPadding = w * 0.05f;

        FadingLabel logoLabel = actors.getLogoActor();
        // The logo strip starts at the bezel's top edge (stage y grows upward), is 20 tall and is
        // inset 5% of the bezel width on each side.
        logoLabel.setPosition(screenX + logoPadding, screenY + h);
        logoLabel.setSize(w - logoPadding * 2, 20f);
        logoLabel.setVisible(true);
    }

    @Override
    public boolean isOverlay() {
        return true;
    }

    @Override
    public void drawDebug(ShapeRenderer shapeRenderer) {
        shapeRenderer.setColor(Color.RED);
        for (Rectangle r : slots) {
            shapeRenderer.rect(r.x, r.y, r.width, r.height);
        }
    }

    @Override
    public void layout(GameActors actors, Viewport viewport) {
        slots.clear();
        float stageWidth = viewport.getWorldWidth();
        float stageHeight = viewport.getWorldHeight();
        InsetActor backgroundActor = actors.getBackgroundActor();
        backgroundActor.setVisible(true);
        backgroundActor.setPosition(0, 0);
        backgroundActor.setSize(stageWidth, stageHeight);

        actors.getBrickGameButtons().disableAll();
        actors.getBrickGameButtons().setPosition(0, 0);
        actors.getBrickGameButtons().setSize(stageWidth, stageHeight);

        float x = backgroundActor.getContentX();
        float y = backgroundActor.getContentY();
        float w = backgroundActor.getContentWidth();
        float h = backgroundActor.getContentHeight();

        // Stacked pass: the screen gets the top two-thirds (the x term reduces to x), and a
        // 50-unit menu row sits just under the bezel. The menu row reads the bezel's y, so
        // layoutScreen must run first. Dpad and action split the rest into halves.
        Rectangle testScreen = new Rectangle(x + w / 2 - w / 2, y + h / 3, w, h / 3 * 2);
        layoutScreen(testScreen, actors);
        Rectangle testButtons = new Rectangle(x, actors.getScreenBezelActor().getY() - 50f, w, 50f);
        layoutMenuButtons(testButtons, actors);
        Rectangle testDpad = new Rectangle(x, y, w / 2, testButtons.y - y);
        layoutDpad(testDpad, actors);
        Rectangle testAction = new Rectangle(x + w / 2, y, w / 2, testButtons.y - y);
        layoutActionButton(testAction, actors);

        if (!isClearOfScreen(actors)) {
            return;
        }

        // Room to the left of the screen: put the controls beside it
        slots.clear();
        Actor screenActor = actors.getScreenBezelActor();
        // Reuses the first pass's bezel x and width with the full height. That width is at most
        // 0.8 * 2h/3, so layoutScreen keeps it and only re-centres the screen vertically.
        Rectangle screen = new Rectangle(screenActor.getX(), y, screenActor.getWidth(), h);
        layoutScreen(screen, actors);
        // screenActor is the bezel just moved, so the menu row aligns with its new top and fills
        // the space to its right.
        Rectangle menuButtons =
                new Rectangle(screen.x + screen.width, screenActor.getY() + screenActor.getHeight() - 50f,
                        x + w - screen.x - screen.width, 50f);
        layoutMenuButtons(menuButtons, actors);
        // The side controls take 70% of the content height from the bottom, with a 25-unit gap to
        // the screen.
        float smallH = h * 0.7f;
        Rectangle dpad = new Rectangle(x, y, screen.x - x - 25f, smallH);
        layoutDpad(dpad, actors);
        Rectangle action = new Rectangle(screen.x + screen.width + 25f, y,
                x + w - screen.x - screen.width - 25f, smallH);
        layoutActionButton(action, actors);

        if (dpad.width <= 325) {
            return;
        }

        // Very wide area: fixed-width controls on both sides of the screen
        slots.clear();
        float right = x + w;
        float buttonsWidth = 325;
        // Reserves 350 units (325 plus a 25 gap) on each side. For example, w 1600 leaves a
        // 900-wide area, which layoutScreen narrows to 0.8:1.
        screen = new Rectangle(x + buttonsWidth + 25, y, w - (buttonsWidth + 25) * 2, h);
        layoutScreen(screen, actors);
        menuButtons =
                new Rectangle(screen.x + screen.width, screenActor.getY() + screenActor.getHeight() - 50f,
                        right - screen.x - screen.width, 50f);
        layoutMenuButtons(menuButtons, actors);

        testDpad = new Rectangle(x, y, buttonsWidth, smallH);
        layoutDpad(testDpad, actors);
        testAction =
                new Rectangle(screen.x + screen.width + 25, y, buttonsWidth, smallH);
        layoutActionButton(testAction, actors);
    }
}
