package game.control;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.brick.BrickMenu;
import app.weldezo.Weldezo;
import app.liner.Liner;
import app.race.RaceGame;
import app.snake.SnakeGame;
import squarer.Squarer;
import game.tetris.TetrisScreen;
import app.assets.Assets;
import app.input.KeyStates;
import app.state.GameMode;
import app.view.GameHud;
import effects.EffectPlayer;
import game.mode.ping.PingMode;
import movement.TankisScreen;

import com.badlogic.gdx.math.Matrix4;

/**
 * Manages the state and rendering of the active game mode.
 */
public class GameManager implements GameControl {

    private GameMode currentMode;             //currently selected game mode
    private GameHud context;                  //scoreboard context (score numbers and labels)
    private KeyStates keyStates;              //input key states
    private EffectPlayer effectPlayer;        //plays melodies during the game
    private Assets assets;

    private BrickMenu defaultMode;            //the game menu running on setup
    /**
     * Each row holds one mode and the row index is the group passed to select(), so item must be
     * 0.
     */
    private GameMode[][] modes;               //the list of all available game modes
    private ModeListener listener;            //called when selected game mode changes

    private boolean paused = false;           //true if the game is paused in this moment
    private boolean blink = false;            //when set to true, the pause icon blinks
    /**
     * Passed to the HUD as the sound flag; setSoundOn also sets the effect player's volume to 1
     * or 0.
     */
    private boolean soundOn = true;           //true if the sound is on
    /**
     * Counts update() calls for the pause blink; setPaused sets it back to 0.
     */
    private long frameCounter = 0;

    public GameManager(KeyStates keyStates, GameHud hud, Assets assets) {
        this.assets = assets;
        this.context = hud;
        this.keyStates = keyStates;
        this.effectPlayer = new EffectPlayer(assets);

        //register all available game modes
        this.modes = new GameMode[][] {
                { new TetrisScreen(context, effectPlayer, this, assets, keyStates) },
                { new RaceGame(context, effectPlayer, this, assets, keyStates) },
                { new PingMode(context, effectPlayer, this, assets, keyStates) },
                { new Weldezo(context, effectPlayer, this, assets, keyStates) },
                { new SnakeGame(context, effectPlayer, this, assets, keyStates) },
				{ new Liner(context, effectPlayer, this, assets, keyStates) },
                { new Squarer(context, effectPlayer, this, assets, keyStates) },
                { new TankisScreen(context, effectPlayer, this, assets, keyStates) },
		};

        //create default  mode
        defaultMode = new BrickMenu(context, effectPlayer, this, assets, modes, keyStates);
        // Starting in the menu, pausing is ignored and the HUD shows game over until a mode is
        // selected.
        currentMode = defaultMode;
    }

    /** Stops the currently running mode and resumes the default mode. */
    @Override
    public void reset() {
        // Already in the menu: nothing is reset and the listener is not notified.
        if (currentMode == defaultMode) {
            return;
        }

        paused = false;
        defaultMode.reset();
        currentMode = defaultMode;
        currentMode.reset();

        if (listener != null) {
            listener.onModeChanged(currentMode);
        }
    }

    /** Selects the game mode to play. */
    @Override
    public void select(int group, int item) {
        // Only a too large group is clamped, to the last one; a negative group or an item other
        // than 0 throws ArrayIndexOutOfBoundsException.
        if (group >= modes.length) {
            group = modes.length - 1;
        }

        paused = false;
        // The mode is reset and the listener notified even when the same mode is selected again.
        currentMode = modes[group][item];
        currentMode.reset();

        if (listener != null) {
            listener.onModeChanged(currentMode);
        }
    }

    /** Gets the currently running game mode. */
    public GameMode getCurrentMode() {
        return currentMode;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    /** Processes one game frame. */
    public void update() {
        // The icon shows for 40 of every 60 frames; since setPaused zeroes the counter, a new
        // pause starts with it shown.
        frameCounter++;

        //when paused, process pause state display
        if (paused) {
            //if the game is paused then blink the pause icon ...
            blink = (frameCounter % 60) < 40 ;
            // While paused neither the mode's tick nor context.act() runs.
            return;
        } else {
            blink = false;
        }

        // An exception from a mode only ends that tick early; the HUD still acts.
        try {
            //process one tick of the game process
            currentMode.tick();
        } catch (Exception e) {
            //log the error and keep the game running
            Gdx.app.error("Game process", "Error processing game: " + e);
        }

        context.act();
    }

    public void invalidate() {
        context.invalidate();
    }

    public void render(Batch batch, float x, float y, float width, float height) {
        batch.setColor(1, 1, 1, 1);

        context.setPosition(x, y);

        // Fits a 300x400 layout into the area keeping its aspect: 600x600 gives scales 2 and 1.5,
        // and 1.5 is used.
        float scaleX = width / 300;
        float scaleY = height / 400;

        float scale = Math.min(scaleX, scaleY);

        Matrix4 initialTransform = batch.getTransformMatrix();
        Matrix4 newTransform = new Matrix4(initialTransform);

        newTransform.scale(scale, scale, scale);
        newTransform.trn(-(x * scale - x), -(y * scale - y), 0);

        batch.setTransformMatrix(newTransform);

        // The layout gets the size in unscaled units: 600x600 at scale 1.5 becomes 400x400.
        context.setSize(width / scale, height / scale);
        context.setSoundOn(soundOn);
        context.setPauseLabelOn(paused);

        context.setPauseIconOn(blink);
        // The menu mode is shown as game over.
        context.setGameOver(currentMode == defaultMode);

        context.draw(batch);
        batch.setTransformMatrix(initialTransform);
    }

    /** Registers event listener for mode change. */
    public void setListener(ModeListener l) {
        this.listener = l;
    }

    /** When true, the game is paused in this moment. */
    public void setPaused(boolean paused) {
        if (currentMode == defaultMode) {
            return;
        }

        this.paused = paused;
        this.frameCounter = 0;
    }

    /** Turns the sound on (true) or off (false). */
    public void setSoundOn(boolean value) {
        this.soundOn = value;
        effectPlayer.setVolume(soundOn ? 1 : 0);
    }
}
