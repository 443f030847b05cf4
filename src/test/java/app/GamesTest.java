/*
 * Plays the headless BrickGame through its menu: picking each of the eight games with left and
 * right, playing each to game over with one fixed key pattern, and checking icons, previews,
 * hiscores, sounds and a few games' own behaviour. NAMES lists the games in menu order, so index i
 * is the game reached by i right presses from a fresh start. Board contents are read from the
 * private cells array of the HUD's board, 10 cells wide and 20 tall.
 */
package app;

import app.brick.MenuSprites;
import app.grid.Cell;
import app.grid.Grid;
import app.input.GameKey;
import app.input.KeyStates;
import app.state.GameMode;
import app.widget.CellState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/** The menu mode, the eight games it starts, and the hiscores they leave. */
public class GamesTest {
    private static final String[] NAMES = {"blocks", "race", "ping", "weldezo", "snake", "liner", "squarer", "tankis"};

    /** Whether the board shows the grid's cells stamped at (x, y). */
    private static boolean shows(HeadlessGame g, int x, int y, Grid grid) {
        CellState[] cells = HeadlessGame.field(g.hud.board, "cells");
        // Cells beyond the 10x20 board are not compared, so a sprite partly off the board matches
        // on its visible part.
        for (int i = 0; i < grid.getWidth() && x + i < 10; i++) {
            for (int j = 0; j < grid.getHeight() && y + j < 20; j++) {
                Cell cell = grid.get(i, j);
                // Transparent cells match anything; the rest are compared by name across Cell and
                // CellState, at index x + y * 10, so board cell (3, 2) is index 23.
                if (cell != Cell.TRANSPARENT && !cell.name().equals(cells[x + i + (y + j) * 10].name())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Plays the running game the same way until the menu mode is back: left, up (which in the tank
     * game drives towards the enemies), then down taps. Fails past the frame cap.
     */
    private static void playToGameOver(HeadlessGame g, int cap) {
        // The loop runs until the manager switches away from this mode.
        GameMode game = g.manager.getCurrentMode();
        InputProcessor input = Gdx.input.getInputProcessor();
        for (int frame = 0; g.manager.getCurrentMode() == game; frame++) {
            assertTrue(game.getName() + " still runs", frame < cap);
            // One 240-frame cycle: frames 0-59 LEFT, 60-179 UP, 180-239 DOWN.
            int t = frame % 240;
            int key = t < 60 ? Keys.LEFT : t < 180 ? Keys.UP : Keys.DOWN;
            // Each held key is let go for its block's last two frames (58-59, 178-179), so the
            // next key is a fresh press; DOWN is tapped, three frames down, three up.
            if (t < 58 || t >= 60 && t < 178 || t >= 180 && t % 6 < 3) {
                input.keyDown(key);
            } else {
                input.keyUp(key);
            }
            g.frames(1);
        }
        input.keyUp(Keys.LEFT);
        input.keyUp(Keys.UP);
        input.keyUp(Keys.DOWN);
    }

    @Test
    public void leftAndRightPickEachGameWithItsIconPreviewAndHiscore() {
        HeadlessGame g = HeadlessGame.fresh();
        Preferences hiscores = Gdx.app.getPreferences("hiscores");
        for (int i = 0; i < 8; i++) {
            // The test writes game i's hiscore as (i + 1) * 10, the second '|' field being the
            // Base64 of the game's name.
            String key = new String(Base64Coder.encode(NAMES[i].getBytes()));
            hiscores.putString(NAMES[i], "1|" + key + "|1|" + (i + 1) * 10 + "|1|1");
        }
        GameMode[][] modes = HeadlessGame.field(g.manager, "modes");
        // Right all the way round to blocks again, then left back to the last game.
        for (int i = 1; i <= 9; i++) {
            // Presses 1-8 go right through indexes 1-7 and back to 0 (8 % 8); press 9 goes left
            // from blocks to index 7, tankis.
            int game = i <= 8 ? i % 8 : 7;
            g.press(i <= 8 ? Keys.RIGHT : Keys.LEFT);
            assertEquals(NAMES[game], (game + 1) * 10, g.hud.hiScoreDigits.getValue());
            // Icon at board cell (3, 2), the first frame of the game's first mode's preview at (0,
            // 10).
            assertTrue(NAMES[game], shows(g, 3, 2, MenuSprites.gameIcons[game]));
            assertTrue(NAMES[game], shows(g, 0, 10, modes[game][0].getSprites()[0]));
        }
        // In the classic layout arrow up is the action.
        g.press(Keys.UP);
        assertSame(modes[7][0], g.manager.getCurrentMode());
    }

    @Test
    public void everyGamePlaysToGameOverAndTheMenuComesBack() {
        HeadlessGame g = HeadlessGame.fresh();
        GameMode menu = g.manager.getCurrentMode();
        for (int i = 0; i < 8; i++) {
            HeadlessGame.played.clear();
            // After the previous loop's right press this starts the next game in NAMES.
            g.press(Keys.SPACE);
            assertEquals(NAMES[i], g.manager.getCurrentMode().getName());
            playToGameOver(g, 200000);
            assertSame(menu, g.manager.getCurrentMode());
            // each game's first score is its hiscore
            assertEquals(NAMES[i], g.hud.scoreDigits.getValue(), g.hud.hiScoreDigits.getValue());
            // the selection, the start tune, then the game-over tune last
            assertEquals(NAMES[i], "shared_10.wav", HeadlessGame.played.get(0));
            assertTrue(NAMES[i], HeadlessGame.played.size() > 2);
            assertEquals(NAMES[i], "shared_13.wav", HeadlessGame.played.get(HeadlessGame.played.size() - 1));
            // Past the menu's wipe, to the next game.
            g.frames(100);
            g.press(Keys.RIGHT);
        }
    }

    /** Starts the game the menu shows after the given number of right presses. */
    private static GameMode start(HeadlessGame g, int rightPresses) {
        for (int i = 0; i < rightPresses; i++) {
            g.press(Keys.RIGHT);
        }
        g.press(Keys.SPACE);
        return g.manager.getCurrentMode();
    }

    @Test
    public void linerShowsItsAimFromTheStart() {
        HeadlessGame g = HeadlessGame.fresh();
        // Five right presses select index 5, liner.
        assertEquals("liner", start(g, 5).getName());
        CellState[] cells = HeadlessGame.field(g.hud.board, "cells");
        assertTrue(Arrays.asList(cells).contains(CellState.BLINK1));
    }

    /** The extended layout's up key, held since a pause, turns the snake up. */
    @Test
    public void snakeTurnsUpOnAnUpKeyHeldFromAPause() {
        HeadlessGame g = HeadlessGame.fresh();
        GameMode snake = start(g, 4);
        g.press(Keys.LEFT);
        assertEquals(0, (int) HeadlessGame.field(snake, "direction"));
        g.press(109);
        // Set straight in KeyStates while paused rather than through an input event, so the up key
        // is already held when the game resumes.
        HeadlessGame.<KeyStates>field(g.screen(), "inputState").setKey(GameKey.UP, true);
        g.frames(20);
        g.press(109);
        g.frames(20);
        // The test expects direction 0 after the left press and 2 once the held up key is read
        // after the pause.
        assertEquals(2, (int) HeadlessGame.field(snake, "direction"));
    }

    @Test
    public void aBetterScoreIsKeptAndShownAfterARestart() {
        HeadlessGame g = HeadlessGame.fresh();
        g.press(Keys.SPACE);
        playToGameOver(g, 20000);
        int score = g.hud.scoreDigits.getValue();
        assertTrue(score > 0);
        assertEquals(score, g.hud.hiScoreDigits.getValue());

        // restart keeps the stored preferences, so the hiscore is read back.
        g = HeadlessGame.restart();
        assertEquals(score, g.hud.hiScoreDigits.getValue());
        // A game reset at once scores 0, which keeps the hiscore.
        g.press(Keys.SPACE);
        g.tap(HeadlessGame.field(g.screen(), "resetButton"));
        assertEquals(score, g.hud.hiScoreDigits.getValue());
        assertEquals(score, HeadlessGame.restart().hud.hiScoreDigits.getValue());
    }
}
