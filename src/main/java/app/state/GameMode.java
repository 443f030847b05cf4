package app.state;

import app.assets.Assets;
import app.assets.SoundId;
import app.grid.Grid;
import app.input.GameKey;
import app.input.KeyStates;
import app.view.GameHud;
import effects.EffectPlayer;
import game.control.GameControl;
import app.config.ScreenConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/** A common interface for all game modes. */
public abstract class GameMode {

    /**
     * Unmodifiable; this order is the priority among held directions until presses reorder the
     * queues.
     */
    private static final List<GameKey> DIRECTIONS = OrderedQuad.of(GameKey.UP, GameKey.DOWN, GameKey.LEFT, GameKey.RIGHT);
    private static final List<GameKey> ALT_DIRECTIONS = OrderedQuad.of(GameKey.ACTION_UP, GameKey.DOWN, GameKey.LEFT, GameKey.RIGHT);

    /**
     * Mutable copies, since choosing a direction reorders them.
     */
    private List<GameKey> moveQueue = new LinkedList<>(DIRECTIONS);
    private List<GameKey> altQueue = new LinkedList<>(ALT_DIRECTIONS);
    private Random random = new Random();

    /**
     * With 12 and 4, a held key moves on frames 1, 12, 16, 20 and so on.
     */
    private int queueLimit = 12;
    private int repeatDelay = 4;

    protected GameHud context;
    protected GameControl controller;

    private EffectPlayer soundPlayer;
    protected Assets assets;
    private KeyStates input;

    protected int width;
    protected int height;

    public GameMode(
            GameHud context,
            EffectPlayer soundPlayer,
            GameControl controller,
            Assets assets,
            KeyStates input)
    {
        this.context = context;
        this.soundPlayer = soundPlayer;
        this.controller = controller;
        this.assets = assets;
        this.input = input;

        // Read once, so the board size must be set before the mode is built.
        this.width = context.board.getColumns();
        this.height = context.board.getRows();
    }

    public abstract Grid[] getSprites();

    public abstract String getName();

    public abstract String getDisplayName();

    /** Processes one game frame. */
    public abstract void tick();

    /** Resets the game's state, ready for new game to be played. */
    public abstract void reset();

    /** Checks what direction key is pressed. */
    protected GameKey chooseDirection() {
        // A key pressed this very frame moves to the front, so the newest press wins over keys
        // still held.
        for (GameKey dir : ALT_DIRECTIONS) {
            if (isPressedOnce(dir)) {
                altQueue.remove(dir);
                altQueue.add(0, dir);
                break;
            }
        }

        // Only the first held key in queue order counts; if it cannot repeat this frame, OTHER is
        // returned even when another held key could.
        for (GameKey dir : altQueue){
            int count = input.getFrames(dir);
            if (count > 0) {
                if (canMove(dir)) {
                    return dir;
                } else {
                    return GameKey.OTHER;
                }
            }
        }

        return GameKey.OTHER;
    }

    /** Checks what direction key is pressed. */
    protected GameKey chooseAlternate() {
        // Same scheme as chooseDirection, over DIRECTIONS and moveQueue.
        for (GameKey dir : DIRECTIONS) {
            if (isPressedOnce(dir)) {
                moveQueue.remove(dir);
                moveQueue.add(0, dir);
                break;
            }
        }

        for (GameKey dir : moveQueue) {
            int count = input.getFrames(dir);
            if (count > 0) {
                if (canMove(dir)) {
                    return dir;
                } else {
                    return GameKey.OTHER;
                }
            }
        }

        return GameKey.OTHER;
    }

    /** Returns how many times this game key was processed before. */
    protected int countOf(GameKey key) {
        return input.getFrames(key);
    }

    /** Gets current value of the level seven-segment counter. */
    public int getLevel() {
        return context.levelDigits.getValue();
    }

    /** Gets current value of the score seven-segment counter. */
    public int getScore() {
        return context.scoreDigits.getValue();
    }

    /** Gets current value of the speed seven-segment counter. */
    public int getSpeed() {
        return context.speedDigits.getValue();
    }

    public ScreenConfig getScreenConfig() {
        return ScreenConfig.DEFAULT;
    }

    protected int randomBetween(int minInclusive, int maxInclusive) {
        // Bounds may come in either order: (5, 2) gives a value from 2 to 5.
        if (minInclusive > maxInclusive) {
            return random.nextInt(minInclusive - maxInclusive + 1) + maxInclusive;
        }

        return random.nextInt(maxInclusive - minInclusive + 1) + minInclusive;
    }

    public int getStartLevel() {
        return 1;
    }

    /** Queries if given key is pressed once in this particular moment. */
    protected boolean isPressedOnce(GameKey key) {
        int count = input.getFrames(key);
        // True only on the first frame a key is held.
        return count == 1;
    }

    /** Query if one user action key can be processed. */
    protected boolean canMove(GameKey key) {
        int count = input.getFrames(key);
        if (count == 1) {
            return true;
        }

        if (count < queueLimit) {
            return false;
        }

        // Repeats start at queueLimit and follow every repeatDelay frames; setRepeat changes both.
        return (count - queueLimit) % repeatDelay == 0;
    }

    protected void playMelody(SoundId id) {
        playMelody(id, 1024);
    }

    protected void playMelody(SoundId id, int priority) {
        playSound(id, priority, 1.0f);
    }

    protected void playSound(SoundId id, int priority) {
        playSound(id, priority, 1.0f);
    }

    protected void playSound(SoundId id, int priority, float pitch) {
        // A failing sound is printed and ignored, so the tick goes on.
        try {
            soundPlayer.play(id, priority, pitch);
        } catch (Exception e) {
            System.out.println("Cannot play melody: " + e);
            e.printStackTrace();
        }
    }

    /** Change repeat intervals */
    protected void setRepeat(int queue, int interval) {
        this.queueLimit = queue;
        this.repeatDelay = interval;
    }

    /** Sets value of the level seven-segment counter. */
    protected void setLevel(int value) {
        context.levelDigits.setValue(value);
    }

    /** Sets value of the score seven-segment counter. */
    protected void setScore(int value) {
        context.scoreDigits.setValue(value);
    }

    /** Sets value of the speed seven-segment counter. */
    protected void setSpeed(int value) {
        context.speedDigits.setValue(value);
    }
}
