/*
 * Startup, resizing, disposal and screenshot tests of the headless game, plus a check that both
 * button layouts fit the window in portrait, landscape and very wide shapes. Each layout is stored
 * in the "options" preferences and the game is restarted so that it reads the layout back, and the
 * bezel, background and d-pad are read as private fields of the game screen.
 */
package app;

import app.assets.SoundId;
import app.input.GameKey;
import app.menu.FocusableMenu;
import app.ui.buttons.ControlButtonPanel;
import app.ui.buttons.TouchButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import layout.PauseMenuScreen;
import org.junit.Test;
import ui.widget.InsetActor;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import static org.junit.Assert.*;

public class StartTest {
    @Test
    public void createRenderResizeAndDispose() {
        HeadlessGame g = HeadlessGame.fresh();
        assertTrue(g.screen() instanceof PauseMenuScreen);
        // A key takes effect in the next frame, which also draws.
        Gdx.input.getInputProcessor().keyDown(Keys.SPACE);
        assertEquals("menu", g.manager.getCurrentMode().getName());
        g.frames(1);
        assertEquals("blocks", g.manager.getCurrentMode().getName());
        // The batch counted at least one render call, so that frame also drew.
        assertTrue(((SpriteBatch) g.screen().getBatch()).totalRenderCalls > 0);

        // The background actor follows the new window height of 1000.
        g.resize(480, 1000);
        InsetActor background = HeadlessGame.field(g.screen(), "background");
        assertEquals(1000, background.getHeight(), 0);
        // The options screen opened after the resize uses the same world height of 1000.
        g.tap(HeadlessGame.field(g.screen(), "optionsButton"));
        assertTrue(g.screen() instanceof FocusableMenu);
        assertEquals(1000, g.screen().getViewport().getWorldHeight(), 0);

        // Disposing the game releases every sound, so the count of disposed sounds equals the
        // number of SoundId values.
        g.game.dispose();
        assertEquals(SoundId.values().length, HeadlessGame.disposed.size());
    }

    /** The bezel keeps its 0.8:1 shape inside the window. */
    private static void assertBezelFits(HeadlessGame g, InsetActor bezel) {
        // Width over height must be 0.8 within 1e-4, e.g. 400 by 500, and the bezel must lie
        // inside the viewport's world size on both axes.
        Viewport v = g.screen().getViewport();
        assertEquals(0.8f, bezel.getWidth() / bezel.getHeight(), 1e-4f);
        assertTrue(bezel.getX() >= 0 && bezel.getRight() <= v.getWorldWidth());
        assertTrue(bezel.getY() >= 0 && bezel.getTop() <= v.getWorldHeight());
    }

    @Test
    public void bothLayoutsFollowTheWindowsSizeAndShape() {
        for (String layout : new String[] {"CLASSIC_3_1_BUTTONS", "EXTENDED_4_1_BUTTONS"}) {
            // A fresh game is started first so that the stored layout is the only preference
            // carried into the restart.
            HeadlessGame.fresh();
            Gdx.app.getPreferences("options").putString("layouttype", layout).flush();
            HeadlessGame g = HeadlessGame.restart();
            InsetActor bezel = HeadlessGame.field(g.screen(), "bezel");
            InsetActor background = HeadlessGame.field(g.screen(), "background");
            ControlButtonPanel dpad = HeadlessGame.field(g.screen(), "dpad");
            TouchButton right = dpad.getButton(GameKey.RIGHT);
            TouchButton action = dpad.getButton(GameKey.ACTION);
            // UP is visible only in the extended layout, and the layout name is given as the
            // failure message.
            assertEquals(layout, layout.startsWith("EXTENDED"), dpad.getButton(GameKey.UP).isVisible());

            // Portrait: the controls under the screen.
            g.resize(480, 800);
            assertBezelFits(g, bezel);
            // The Y axis points up, so the tops of the d-pad and action buttons must lie below the
            // bezel's bottom edge.
            assertTrue(layout, right.getY() + right.getHeight() < bezel.getY());
            assertTrue(layout, action.getY() + action.getHeight() < bezel.getY());
            // Landscape: three columns, the d-pad 25 left of the screen, the action right of it.
            g.resize(1000, 800);
            assertBezelFits(g, bezel);
            // The d-pad's right edge lies exactly 25 left of the bezel, within 0.01.
            assertEquals(layout, bezel.getX() - 25, right.getX() + right.getWidth(), 0.01f);
            assertTrue(layout, action.getX() > bezel.getRight());
            // Very wide: 325-wide columns at both sides, the screen centred between them.
            g.resize(2560, 640);
            assertBezelFits(g, bezel);
            float left = background.getContentX();
            // Both side columns are measured from the background's content area: the d-pad ends
            // 325 after its left edge, and the action button ends at its right edge.
            assertEquals(layout, left + 325, right.getX() + right.getWidth(), 0.01f);
            assertEquals(layout, left + background.getContentWidth(), action.getX() + action.getWidth(), 0.01f);
            assertEquals(layout, 1600, bezel.getX() + bezel.getWidth() / 2, 0.01f);
        }
    }

    @Test
    public void f12SavesAScreenshot() throws IOException {
        HeadlessGame g = HeadlessGame.fresh();
        // The screenshot is written to the working directory and deleted in finally, so a failed
        // assert does not leave a file for later runs.
        File file = new File("brickgameplus.png");
        try {
            g.press(Keys.F12);
            BufferedImage image = ImageIO.read(file);
            // The image must have the window's size as Gdx.graphics reports it.
            assertEquals(Gdx.graphics.getWidth(), image.getWidth());
            assertEquals(Gdx.graphics.getHeight(), image.getHeight());
        } finally {
            file.delete();
        }
    }
}
