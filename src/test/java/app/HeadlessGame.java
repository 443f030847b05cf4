/*
 * Test harness that runs BrickGame on libGDX's headless backend with its global services replaced:
 * a proxy GL that reports shader compile and link success and records the clear colour, a proxy
 * audio whose sounds record plays and disposals, mock graphics with a settable window size and a
 * fixed frame time, and a mock input that only stores the processor. boot runs before each new
 * instance, building a new HeadlessApplication and resetting the window size and both sound lists;
 * fresh also empties both preference files, restart keeps them. Tests step the game with frames
 * and send input through press, tap or the processor itself.
 */
package app;

import app.util.Animated;
import app.view.GameHud;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import game.control.GameManager;
import screens.GameStage;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs BrickGame on libGDX's headless backend for tests: a GL that compiles every shader and draws
 * nothing, a window of a set size, input sent to the processor the game installs, and frames of
 * 1/60 s rendered by the test itself.
 */
public final class HeadlessGame {
    /** Under the home folder, one per test process, removed when it ends. */
    private static final String PREFERENCES = ".prefs/brickgame-test-" + ProcessHandle.current().pid() + "/";

    static {
        // Removes this process's preference folder under user.home when the JVM exits; the pid in
        // the path keeps parallel test processes apart.
        Runtime.getRuntime().addShutdownHook(new Thread(() ->
                new FileHandle(new File(System.getProperty("user.home"), PREFERENCES)).deleteDirectory()));
    }

    /** The sound files played audibly, and those disposed, since the last start. */
    public static final List<String> played = new ArrayList<>(), disposed = new ArrayList<>();
    /** The colour the window was last cleared with. */
    public static final Color cleared = new Color();
    public final BrickGame game;
    /** The game screen's manager and HUD, to see what the game shows. */
    public final GameManager manager;
    public final GameHud hud;
    /** How often the options screen handed the back key to the start's handler. */
    public int backPresses;
    /**
     * Static because the MockGraphics built in boot reads them; boot and resize set them.
     */
    private static int width = 1024, height = 640;

    private HeadlessGame() {
        // The Animated given to the game always reports full progress and counts reset calls in
        // backPresses.
        game = new BrickGame(new Animated() {
            @Override
            public float getProgress() {
                return 1;
            }

            @Override
            public void reset() {
                backPresses++;
            }
        });
        // create before resize, so the screen exists and lays out at the window size before the
        // fields below are read.
        game.create();
        game.resize(width, height);
        manager = field(screen(), "gameManager");
        hud = field(screen(), "screenRenderer");
    }

    /** Starts the game with no stored options or hiscores. */
    public static HeadlessGame fresh() {
        boot();
        // Flushed after clearing so the stored files are emptied too, not just the values in
        // memory.
        Gdx.app.getPreferences("options").clear();
        Gdx.app.getPreferences("options").flush();
        Gdx.app.getPreferences("hiscores").clear();
        Gdx.app.getPreferences("hiscores").flush();
        return new HeadlessGame();
    }

    /** Starts the game again on what the last one stored, as a new process would. */
    public static HeadlessGame restart() {
        boot();
        return new HeadlessGame();
    }

    private static void boot() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No loop of its own: the tests render each frame.
        config.updatesPerSecond = -1;
        config.preferencesDirectory = PREFERENCES;
        // Constructing the application sets the Gdx globals, which the lines below replace; its
        // empty listener does nothing, since the test drives BrickGame itself.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // the desktop window's size at each start
        width = 1024;
        height = 640;
        played.clear();
        disposed.clear();
        // newSound returns a recording sound named after the file; every other Audio method
        // returns null.
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class},
                (audio, m, a) -> m.getName().equals("newSound") ? sound(((FileHandle) a[0]).name()) : null);
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[] {GL20.class}, (proxy, method, args) -> {
                    if (method.getName().equals("glClearColor")) {
                        cleared.set((float) args[0], (float) args[1], (float) args[2], (float) args[3]);
                    } else if (method.getName().endsWith("iv") && args[2] instanceof IntBuffer) {
                        // compile and link status
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    // Other calls return 1 for int, so generated handles and locations are
                    // non-zero, false for boolean, an empty string for String and null otherwise.
                    Class<?> type = method.getReturnType();
                    return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
                });
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public float getDeltaTime() {
                // A fixed 1/60 s per frame, so 60 rendered frames are one second of game time.
                return 1 / 60f;
            }
        };
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }

    private static Sound sound(String name) {
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (sound, m, a) -> {
                    // A play counts only when audible: no arguments, or a first argument, the
                    // volume, above 0.
                    if (m.getName().equals("play") && (a == null || (float) a[0] > 0)) {
                        played.add(name);
                    } else if (m.getName().equals("dispose")) {
                        disposed.add(name);
                    }
                    return m.getReturnType() == long.class ? 0L : null;
                });
    }

    /**
     * Reads a private field of the program, declared in the owner's class or above it (a static one
     * where the owner is a class), to observe what it shows.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // When owner is a Class the search starts there and f.get ignores the argument for a
        // static field; otherwise it climbs from the object's own class through its superclasses.
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class up to Object declares the name.
        throw new AssertionError("no field " + name);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.render();
        }
    }

    public void resize(int newWidth, int newHeight) {
        // Stored first so the mock graphics report the new size while the game resizes.
        width = newWidth;
        height = newHeight;
        game.resize(newWidth, newHeight);
    }

    /** The stage now shown, the one the game routes input to. */
    public GameStage screen() {
        // The first processor of the InputMultiplexer the game installs.
        return (GameStage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first();
    }

    /** Presses a key for a few frames and lets it go, two frames, so a next press is a new one. */
    public void press(int keyCode) {
        Gdx.input.getInputProcessor().keyDown(keyCode);
        frames(3);
        Gdx.input.getInputProcessor().keyUp(keyCode);
        frames(2);
    }

    /** The window position of a point of the actor, in screen coordinates (y down). */
    public Vector2 onScreen(Actor actor, float x, float y) {
        return screen().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    /** Taps the centre of the actor with the mouse. */
    public void tap(Actor actor) {
        Vector2 at = onScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        // Pointer 0, button 0 (the left mouse button); held for two frames, then one frame after
        // the release.
        Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
        frames(2);
        Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
        frames(1);
    }
}
