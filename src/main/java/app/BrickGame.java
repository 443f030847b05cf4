/*
 * Builds the game once in create and then drives it every frame. create makes the assets, the
 * settings, the screen manager and two viewports of the same world size, registers the menu and
 * in-game screens under their ScreenType, and switches to INGAME. Each frame clears to the
 * settings' background colour, advances the manager by the frame time and draws it. resize passes
 * the window size to both viewports and then to the manager.
 */
package app;

import app.assets.Assets;
import app.assets.SkinId;
import app.menu.FocusableMenu;
import app.settings.ColorSlot;
import app.settings.Settings;
import app.util.Animated;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ScreenUtils;
import game.control.ScaledViewport;
import layout.PauseMenuScreen;
import screens.ScreenManager;
import screens.ScreenType;

/**
 * The game: builds the assets, the settings and both screens, and hands frames to the screen
 * manager. The back handler comes from the platform's start (GameActivity or DesktopLauncher).
 */
public class BrickGame extends ApplicationAdapter {
    /** The smallest world a screen shows; the viewports extend it to the window's shape. */
    private static final float WORLD_WIDTH = 480, WORLD_HEIGHT = 800;

    /**
     * Passed on to the main menu screen as it is; this class never calls it.
     */
    private final Animated backHandler;
    private Assets assets;
    private Settings settings;
    private ScreenManager screenManager;
    private ScaledViewport menuViewport;
    private ScaledViewport gameViewport;

    public BrickGame(Animated backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public void create() {
        assets = new Assets();
        settings = new Settings();
        screenManager = new ScreenManager();
        // Read only after the assets exist; both screens share this one MAIN skin.
        Skin skin = assets.getSkin(SkinId.MAIN);
        // Each screen gets its own viewport and camera, so moving one screen's camera never moves
        // the other's.
        menuViewport = new ScaledViewport(WORLD_WIDTH, WORLD_HEIGHT, new OrthographicCamera(), 1f);
        gameViewport = new ScaledViewport(WORLD_WIDTH, WORLD_HEIGHT, new OrthographicCamera(), 1f);
        screenManager.registerScreen(ScreenType.MAIN_MENU,
                new FocusableMenu(menuViewport, skin, screenManager, assets, settings, backHandler));
        screenManager.registerScreen(ScreenType.INGAME,
                new PauseMenuScreen(gameViewport, skin, assets, screenManager, settings));
        // The first screen chosen is INGAME, not MAIN_MENU.
        screenManager.onScreenChanged(ScreenType.INGAME);
    }

    @Override
    public void render() {
        // The options screen has no backdrop of its own: its text is in the scheme's text colour.
        ScreenUtils.clear(settings.getColor(ColorSlot.BACKGROUND));
        screenManager.update(Gdx.graphics.getDeltaTime());
        screenManager.render();
    }

    @Override
    public void resize(int width, int height) {
        // The screens hold these same viewport objects, so updating them before the manager lets
        // each screen's resize see the new size.
        menuViewport.update(width, height, true);
        gameViewport.update(width, height, true);
        screenManager.resize(width, height);
    }

    @Override
    public void dispose() {
        // Only the assets are freed here; the screens and settings are not disposed by this
        // method.
        assets.dispose();
    }
}
