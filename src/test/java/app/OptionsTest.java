/*
 * Tests of the options screen, run in a headless game that is driven by key presses, taps, gamepad
 * buttons and counted frames, with private state read by reflection through HeadlessGame.field.
 * Options opens from the game with Escape or Start, and tapping any control returns to the game
 * screen with the change applied. Controls are addressed by their index among the options stage's
 * focusable actors, so the constants below must follow the order in which that stage registers
 * them. Each test begins with HeadlessGame.fresh(), and only HeadlessGame.restart() carries stored
 * preferences into a new game.
 */
package app;

import R.EmberEffect;
import R.FireEffect;
import R.FlameEffect;
import R.SmokeEffect;
import app.assets.AnimationId;
import app.assets.Assets;
import app.assets.ColorSchemes;
import app.input.GameKey;
import app.settings.ColorSlot;
import app.ui.buttons.ControlButtonPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import layout.PauseMenuScreen;
import org.junit.Test;
import screens.GameStage;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The options screen, opened from the running game and driven by taps, keys and gamepad buttons.
 * Its controls in order: Continue, Reset, Sound, Pause, 8 colour schemes, 5 pixel types, 4 screen
 * types, 2 button layouts.
 */
public class OptionsTest {
    /**
     * First index of each group, counted from the class comment: the four single controls take 0
     * to 3, the 8 schemes 4 to 11, the 5 pixel types 12 to 16, the 4 screen types 17 to 20 and the
     * 2 layouts 21 and 22.
     */
    private static final int CONTINUE = 0, RESET = 1, SOUND = 2, PAUSE = 3, SCHEMES = 4, PIXELS = 12,
            SCREENS = 17, LAYOUTS = 21;

    static Button control(HeadlessGame g, int index) {
        // Reads the current screen each time, so the index is valid only while options is shown,
        // and it must point at a Button or the cast fails.
        return (Button) g.screen().getFocusableActors().get(index);
    }

    static String text(HeadlessGame g, int index) {
        // Used for Pause and Sound, whose labels change with the state they toggle.
        return ((TextButton) control(g, index)).getText().toString();
    }

    /**
     * Whether the game screen shows an UP button, as only the extended layout does. The game
     * screen's actors: 0 background, 4 the buttons of the game, 5 OPTIONS.
     */
    static boolean upShown(PauseMenuScreen game) {
        return ((ControlButtonPanel) game.getActors().get(4)).getButton(GameKey.UP).isVisible();
    }

    /** Whether key navigation is on, in which the focus frame is drawn. */
    static boolean frameShown() {
        // Read through the GameStage class and not from a stage instance, so the value does not
        // depend on which stage is current.
        return (Boolean) HeadlessGame.field(GameStage.class, "inputReady");
    }

    /** Presses and releases a gamepad button, as the controller listener passes it on. */
    static void pad(HeadlessGame g, int button) {
        // No controller object is passed. The frames between down and up let the press be seen by
        // per-frame updates before it is released.
        g.screen().buttonDown(null, button);
        g.frames(3);
        g.screen().buttonUp(null, button);
        g.frames(1);
    }

    /** Touches the window's top left corner, where there is no control. */
    static void touch(HeadlessGame g) {
        // Sent straight to the current input processor as pointer 0, button 0, at (1, 1), and
        // followed by one frame so the touch takes effect before the caller asserts.
        Gdx.input.getInputProcessor().touchDown(1, 1, 0, 0);
        Gdx.input.getInputProcessor().touchUp(1, 1, 0, 0);
        g.frames(1);
    }

    /** Each of Continue, Pause, Sound and Reset returns to the game, which shows the change. */
    @Test
    public void continueResetSoundAndPauseReturnToTheGameChanged() {
        HeadlessGame g = HeadlessGame.fresh();
        PauseMenuScreen game = (PauseMenuScreen) g.screen();
        // The game first runs 120 frames, and Space then starts the menu mode's first game, so
        // that Reset later has a running game to end.
        g.frames(120);
        // The menu mode starts its first game.
        g.press(Keys.SPACE);
        g.frames(30);
        assertFalse((Boolean) HeadlessGame.field(g.hud, "gameOver"));
        g.tap(HeadlessGame.field(game, "optionsButton"));
        // Pause closes options and pauses the game, and the HUD shows its pause label.
        g.tap(control(g, PAUSE));
        assertSame(game, g.screen());
        assertTrue((Boolean) HeadlessGame.field(g.hud, "pauseLabelOn"));
        // The label now names the action a tap would take, so Continue below is checked while the
        // game is paused and must leave it paused.
        g.press(Keys.ESCAPE);
        assertEquals("Unpause", text(g, PAUSE));
        g.tap(control(g, CONTINUE));
        assertSame(game, g.screen());
        assertTrue((Boolean) HeadlessGame.field(g.hud, "pauseLabelOn"));

        g.press(Keys.ESCAPE);
        // "Sound Off" is shown while sound is on, and tapping it turns soundOn false and changes
        // the label to "Sound On".
        assertEquals("Sound Off", text(g, SOUND));
        g.tap(control(g, SOUND));
        assertSame(game, g.screen());
        assertFalse((Boolean) HeadlessGame.field(g.hud, "soundOn"));
        g.press(Keys.ESCAPE);
        assertEquals("Sound On", text(g, SOUND));
        // Reset ends the game (gameOver) and also clears the pause label that was left on since
        // Pause.
        g.tap(control(g, RESET));
        assertSame(game, g.screen());
        assertTrue((Boolean) HeadlessGame.field(g.hud, "gameOver"));
        assertFalse((Boolean) HeadlessGame.field(g.hud, "pauseLabelOn"));
    }

    /** The game screen shows the scheme, pixel, screen type and layout picked; the window its background. */
    static void assertApplied(HeadlessGame g, String scheme, int pixel, Class<?> effect) {
        // Checks the background actor's colour against the scheme's BACKGROUND slot, the board's
        // region by identity against the chosen PIXEL animation frame, and the HUD effect's class.
        PauseMenuScreen game = (PauseMenuScreen) g.screen();
        assertEquals(ColorSchemes.getInstance().getScheme(scheme).getColor(ColorSlot.BACKGROUND),
                game.getActors().get(0).getColor());
        assertSame(((Assets) HeadlessGame.field(game, "assets")).getAnimation(AnimationId.PIXEL).get(pixel),
                HeadlessGame.field(g.hud.board, "region"));
        assertSame(effect, HeadlessGame.field(g.hud, "effect").getClass());
        // Every caller has picked the extended layout, so UP must be visible.
        assertTrue(upShown(game));
        // One more frame is drawn so that HeadlessGame.cleared holds the clear colour of a frame
        // drawn after the picks.
        g.frames(1);
        assertEquals(ColorSchemes.getInstance().getScheme(scheme).getColor(ColorSlot.BACKGROUND), HeadlessGame.cleared);
    }

    /**
     * Indexes come out in ascending order, so they can be compared to a list written in control
     * order.
     */
    static List<Integer> checked(HeadlessGame g) {
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < g.screen().getFocusableActors().size; i++) {
            if (control(g, i).isChecked()) {
                checked.add(i);
            }
        }
        return checked;
    }

    /** One pick of each kind (every screen type, for its effect) and a restart. */
    @Test
    public void picksAreStoredAppliedCheckedAndKept() {
        HeadlessGame g = HeadlessGame.fresh();
        PauseMenuScreen game = (PauseMenuScreen) g.screen();
        // One effect per screen type button, in button order, so SCREENS + i must give effects[i].
        Class<?>[] effects = {FlameEffect.class, FireEffect.class, EmberEffect.class, SmokeEffect.class};
        for (int i = 0; i < effects.length; i++) {
            // Each tap returns to the game, so options is reopened before every pick.
            g.press(Keys.ESCAPE);
            g.tap(control(g, SCREENS + i));
            assertSame(effects[i], HeadlessGame.field(g.hud, "effect").getClass());
        }
        // A fresh game uses a layout without UP, so the extended pick further down is a real
        // change.
        assertFalse(upShown(game));
        g.press(Keys.ESCAPE);
        g.tap(control(g, SCHEMES + 5));
        g.press(Keys.ESCAPE);
        g.tap(control(g, PIXELS + 2));
        g.press(Keys.ESCAPE);
        g.tap(control(g, LAYOUTS + 1));
        // Scheme button 5 (index 9) must match the scheme at position 5 of getKeys().
        String scheme = ColorSchemes.getInstance().getKeys().get(5);
        assertApplied(g, scheme, 2, SmokeEffect.class);
        Preferences options = Gdx.app.getPreferences("options");
        assertEquals(scheme, options.getString("colorscheme"));
        // Pixel pick 2 is stored as "TYPE2", screen pick 3 as "TRICOLOR_SHARP" and layout pick 1
        // as "EXTENDED_4_1_BUTTONS".
        assertEquals("TYPE2", options.getString("pixeltype"));
        assertEquals("TRICOLOR_SHARP", options.getString("screentype"));
        assertEquals("EXTENDED_4_1_BUTTONS", options.getString("layouttype"));
        g.press(Keys.ESCAPE);
        // Exactly one control is checked per group, here indexes 9, 14, 20 and 22, and Continue,
        // Reset, Sound and Pause are never checked.
        List<Integer> picked = List.of(SCHEMES + 5, PIXELS + 2, SCREENS + 3, LAYOUTS + 1);
        assertEquals(picked, checked(g));

        // The restarted game reads its picks back from the stored preferences, and the frame
        // before the asserts lets it draw once with them.
        g = HeadlessGame.restart();
        g.frames(1);
        assertApplied(g, scheme, 2, SmokeEffect.class);
        g.press(Keys.ESCAPE);
        assertEquals(picked, checked(g));
    }

    /** The tank game needs UP, which the classic layout lacks. */
    @Test
    public void aModeLocksTheLayoutItCannotUse() {
        HeadlessGame g = HeadlessGame.fresh();
        PauseMenuScreen game = (PauseMenuScreen) g.screen();
        // The menu mode starts with the classic layout, so UP is hidden.
        g.frames(120);
        assertFalse(upShown(game));
        // Left from the first game wraps round to the last, the tank game.
        g.press(Keys.LEFT);
        // Starting the tank game switches the layout to extended, so UP appears without any pick
        // in options.
        g.press(Keys.SPACE);
        g.frames(30);
        assertTrue(upShown(game));
        g.press(Keys.ESCAPE);
        Button classic = control(g, LAYOUTS), extended = control(g, LAYOUTS + 1);
        // The classic button is disabled and its overlay shows, while extended stays usable.
        assertTrue(classic.isDisabled());
        assertTrue(((Actor) HeadlessGame.field(classic, "overlay")).isVisible());
        assertFalse(extended.isDisabled());
        assertFalse(((Actor) HeadlessGame.field(extended, "overlay")).isVisible());
        // A disabled control does nothing: options stays open instead of returning to the game.
        g.tap(classic);
        assertNotSame(game, g.screen());
        // Reset returns to the menu mode, which takes either layout.

        g.tap(control(g, RESET));
        // With the tank game ended, the layout goes back to classic and the classic button is
        // enabled again.
        assertFalse(upShown(game));
        g.press(Keys.ESCAPE);
        assertFalse(classic.isDisabled());
        assertFalse(((Actor) HeadlessGame.field(classic, "overlay")).isVisible());
    }

    @Test
    public void keysAndGamepadMoveTheFocusAndPressIt() {
        HeadlessGame g = HeadlessGame.fresh();
        // Narrow, so the colour schemes scroll sideways.
        g.resize(480, 800);
        PauseMenuScreen game = (PauseMenuScreen) g.screen();
        // A touch before options opens keeps key navigation off, so the first arrow press can be
        // checked on its own.
        touch(g);
        g.press(Keys.ESCAPE);
        GameStage options = g.screen();
        assertFalse(frameShown());
        // The first arrow press only turns navigation on and focuses Continue; it does not move
        // the focus.
        g.press(Keys.DOWN);
        assertTrue(frameShown());
        assertSame(control(g, CONTINUE), options.getFocusedActor());
        // Down from Continue skips Reset and lands on Sound (index 2).
        g.press(Keys.DOWN);
        assertSame(control(g, SOUND), options.getFocusedActor());
        g.press(Keys.RIGHT);
        assertSame(control(g, PAUSE), options.getFocusedActor());
        g.press(Keys.DOWN);
        // Right along the colour schemes to the last, out of view until it is scrolled in.
        Actor last = control(g, SCHEMES + 7);
        // Capped at 8 presses so that a focus that never reaches the last scheme fails at the
        // assert below instead of looping forever.
        for (int i = 0; i < 8 && options.getFocusedActor() != last; i++) {
            g.press(Keys.RIGHT);
        }
        assertSame(last, options.getFocusedActor());
        // Sixty frames let the scrolling finish before the control's stage position is checked to
        // lie fully inside the stage width.
        g.frames(60);
        float x = last.localToStageCoordinates(new Vector2()).x;
        assertTrue(x >= 0 && x + last.getWidth() <= options.getWidth());
        // Enter presses the focused scheme, which returns to the game and stores scheme 7.
        g.press(Keys.ENTER);
        assertSame(game, g.screen());
        assertEquals(ColorSchemes.getInstance().getKeys().get(7),
                Gdx.app.getPreferences("options").getString("colorscheme"));

        // Start opens options with the focus back on Continue, and B closes it.
        pad(g, Keys.BUTTON_START);
        assertSame(options, g.screen());
        assertSame(control(g, CONTINUE), options.getFocusedActor());
        pad(g, Keys.BUTTON_B);
        assertSame(game, g.screen());
        pad(g, Keys.BUTTON_START);
        // Down from Continue is Sound, in the middle under it.
        g.press(Keys.DOWN);
        // A presses the focused Sound control, turning sound off and returning to the game.
        pad(g, Keys.BUTTON_A);
        assertSame(game, g.screen());
        assertFalse((Boolean) HeadlessGame.field(g.hud, "soundOn"));
        // Start both opens and closes options.
        pad(g, Keys.BUTTON_START);
        pad(g, Keys.BUTTON_START);
        assertSame(game, g.screen());

        g.press(Keys.ESCAPE);
        // A touch on the options screen turns key navigation off again.
        touch(g);
        assertFalse(frameShown());
        // Escape on the options screen here leaves it open, and the headless game counts it once
        // in backPresses.
        g.press(Keys.ESCAPE);
        assertSame(options, g.screen());
        assertEquals(1, g.backPresses);
    }
}
