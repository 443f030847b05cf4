/*
 * Drives a headless BrickGame with key presses, mouse taps and raw touch events, then checks the
 * manager's mode and pause, the HUD's score, the sounds played and which screen is shown. Each
 * test starts from HeadlessGame.fresh so stored options do not leak between tests; restart checks
 * that a setting survives a new start. Screen parts are read by private field name through
 * HeadlessGame.field, so renaming those fields breaks these tests.
 */
package app;

import app.input.GameKey;
import app.input.KeyStates;
import app.menu.FocusableMenu;
import app.ui.buttons.ControlButtonPanel;
import app.ui.buttons.TouchButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import layout.PauseMenuScreen;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

/** The game screen's buttons and keys, and the on-screen d-pad. */
public class ControlsTest {
    @Test
    public void pauseResetSoundAndOptionsButtonsClickedWithTheMouse() {
        HeadlessGame g = HeadlessGame.fresh();
        Actor pause = HeadlessGame.field(g.screen(), "pauseButton");
        Actor sound = HeadlessGame.field(g.screen(), "soundButton");
        // Space starts the selected game, so the pause button has a running game to pause.
        g.press(Keys.SPACE);
        g.tap(pause);
        assertTrue(g.manager.isPaused());
        // A paused game takes no soft drop.
        g.press(Keys.DOWN);
        assertEquals(0, g.hud.scoreDigits.getValue());
        g.tap(pause);
        g.press(Keys.DOWN);
        // After unpausing, the same key press now raises the score.
        assertTrue(g.hud.scoreDigits.getValue() > 0);

        g.tap(sound);
        // Cleared after the sound toggle so only sounds from later input are checked.
        HeadlessGame.played.clear();
        g.tap(HeadlessGame.field(g.screen(), "resetButton"));
        assertEquals("menu", g.manager.getCurrentMode().getName());
        // 100 frames wait out the menu's wipe so the right press is taken.
        g.frames(100);
        g.press(Keys.RIGHT);
        assertEquals(List.of(), HeadlessGame.played);
        // The sound stays off after a restart, and the button turns it on again.
        g = HeadlessGame.restart();
        g.press(Keys.RIGHT);
        assertEquals(List.of(), HeadlessGame.played);
        g.tap(HeadlessGame.field(g.screen(), "soundButton"));
        g.press(Keys.RIGHT);
        assertEquals(List.of("shared_7.wav"), HeadlessGame.played);

        g.tap(HeadlessGame.field(g.screen(), "optionsButton"));
        assertTrue(g.screen() instanceof FocusableMenu);
    }

    @Test
    public void pauseKeyAndBackAndMenuKeysOpenTheOptionsWhichKeepThePause() {
        HeadlessGame g = HeadlessGame.fresh();
        g.press(Keys.SPACE);
        // Key code 109 toggles the pause: the first press pauses, the second resumes, the third
        // pauses again for the loop.
        g.press(109);
        assertTrue(g.manager.isPaused());
        g.press(109);
        assertFalse(g.manager.isPaused());
        g.press(109);
        for (int key : new int[] {Keys.ESCAPE, Keys.BACK, Keys.DEL, 108}) {
            g.press(key);
            assertTrue(g.screen() instanceof FocusableMenu);
            // Start goes back to the game
            g.press(Keys.BUTTON_START);
            assertTrue(g.screen() instanceof PauseMenuScreen);
            assertTrue(g.manager.isPaused());
        }
    }

    /** The centre of the d-pad's button for the key, in window coordinates. */
    private static Vector2 centre(HeadlessGame g, ControlButtonPanel dpad, GameKey key) {
        TouchButton b = dpad.getButton(key);
        // Converted through onScreen because touchDown takes window coordinates, y down.
        return g.onScreen(dpad, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
    }

    @Test
    public void dpadPressedWithTheMouseAndSlidOntoTheActionButton() {
        HeadlessGame g = HeadlessGame.fresh();
        ControlButtonPanel dpad = HeadlessGame.field(g.screen(), "dpad");
        KeyStates keys = HeadlessGame.field(g.screen(), "inputState");
        InputProcessor input = Gdx.input.getInputProcessor();
        Vector2 right = centre(g, dpad, GameKey.RIGHT);
        Vector2 action = centre(g, dpad, GameKey.ACTION);
        // Raw touch events on the installed processor, so the d-pad sees one pointer held and then
        // dragged, not a tap.
        input.touchDown((int) right.x, (int) right.y, 0, 0);
        g.frames(3);
        input.touchDragged((int) action.x, (int) action.y, 0);
        g.frames(3);
        // Right picked the second game, sliding let right go and pressed the action, which started
        // it.
        assertEquals(0, keys.getFrames(GameKey.RIGHT));
        assertEquals("race", g.manager.getCurrentMode().getName());
        input.touchUp((int) action.x, (int) action.y, 0, 0);
        // A game key's release counts one frame late.
        g.frames(2);
        assertEquals(0, keys.getFrames(GameKey.ACTION));
    }
}
