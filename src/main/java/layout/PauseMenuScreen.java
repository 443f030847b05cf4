/*
 * Hosts the game view, its on-screen controls and four menu buttons on one stage, placing them
 * through a Layout chosen from the settings. The constructor builds the shared KeyStates and
 * KeyCodeMapper, the GameHud renderer and the GameManager, then the actors. It bundles those
 * actors into one GameActors that every layout call reuses. Settings act as shared state: the
 * pause and sound handlers write to them, and refreshFocus reads them back to reset, re-lay out,
 * re-skin and recolour. GameManager calls onModeChanged on a mode change, which swaps the layout
 * to suit the mode's screen config and relabels the logo.
 */
package layout;

import R.Effect;
import R.EmberEffect;
import R.FireEffect;
import R.FlameEffect;
import R.SmokeEffect;

import app.assets.Assets;
import app.assets.AnimationId;
import app.assets.FontId;
import app.assets.NinePatchId;
import app.assets.UiStyle;
import app.input.GameKey;
import app.input.KeyCodeMapper;
import app.input.KeyStates;
import app.settings.ButtonsLayout;
import app.settings.ColorSlot;
import app.settings.ScreenType;
import app.settings.Settings;
import app.state.GameMode;
import app.ui.buttons.ControlButtonPanel;
import app.view.GameHud;
import com.badlogic.gdx.utils.viewport.Viewport;
import game.control.GameManager;
import game.control.ModeListener;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import screens.GameStage;
import screens.ScreenListener;
import app.config.ScreenConfig;
import ui.widget.FadingLabel;
import ui.widget.IconTextButton;
import ui.widget.InsetActor;
import ui.widget.SimulatedActor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Map;

public class PauseMenuScreen extends GameStage implements ModeListener {
    private ControlButtonPanel dpad;
    private InsetActor background;
    private InsetActor bezel;
    private FadingLabel logo;
    private SimulatedActor screenView;
    private IconTextButton optionsButton;
    private IconTextButton pauseButton;
    private IconTextButton soundButton;
    private IconTextButton resetButton;
    private Assets assets;
    private ShapeRenderer debugRenderer;
    private final ScreenListener menuListener;
    private final Settings settings;
    private float buttonPadding;
    /**
     * Maps each of the four screen types to an effect; it is looked up by the current settings
     * both at construction and in refreshFocus.
     */
    private Map<ScreenType, Effect> screenEffects;
    private KeyStates inputState;
    private KeyCodeMapper inputHandler;
    private final GameHud screenRenderer;
    private final GameManager gameManager;
    private GameActors actors;
    private Layout activeLayout;

    public PauseMenuScreen(Viewport viewport, Skin skin, Assets assets,
                           ScreenListener menuListener, Settings settings) {
        super(viewport);
        this.assets = assets;
        this.menuListener = menuListener;
        debugRenderer = new ShapeRenderer();
        debugRenderer.setAutoShapeType(true);
        this.settings = settings;
        // Must be set before initComponents, which hands this value to every menu button's icon
        // padding and to every dpad button.
        buttonPadding = -1f;
        screenEffects = new HashMap<>();
        screenEffects.put(ScreenType.MONOCHROME, new FlameEffect());
        screenEffects.put(ScreenType.TRICOLOR, new FireEffect());
        screenEffects.put(ScreenType.MONOCHROME_SHARP, new EmberEffect());
        screenEffects.put(ScreenType.TRICOLOR_SHARP, new SmokeEffect());
        inputState = new KeyStates();
        // Keys are translated into inputState, which the dpad panel and the screen view also
        // receive, so keyboard and touch input land in the same key states.
        inputHandler = new KeyCodeMapper(inputState);
        // screenEffects must already hold an entry for the current screen type when this reads it.
        screenRenderer = new GameHud(assets,
                assets.getAnimation(AnimationId.PIXEL).get(settings.getPixelType().getValue()),
                screenEffects.get(settings.getScreenType()));
        // Created before initComponents, because screenView and the logo read gameManager.
        gameManager = new GameManager(inputState, screenRenderer, assets);
        // Registers this stage to receive onModeChanged.
        gameManager.setListener(this);
        initComponents(skin, skin.getFont(UiStyle.FONT_ROBOTO_REGULAR.getStyleName()),
                assets);
        // One bundle serves every later layout call, so each layout moves these same actor
        // instances.
        actors = GameActors.builder().screen(screenView).brickGameButtons(dpad)
                .menuButton(optionsButton).pauseButton(pauseButton).resetButton(resetButton)
                .soundButton(soundButton).backgroundActor(background).screenBezelActor(bezel)
                .logoActor(logo).build();
        activeLayout = settings.getLayout().getHandler();
        // The mapper's dpad mode follows the active layout's isOverlay. Every place that swaps the
        // layout repeats this pair of calls.
        activeLayout.layout(actors, getViewport());
        inputHandler.setDpadMode(activeLayout.isOverlay());
    }

    private void initComponents(Skin skin, BitmapFont font, Assets assets) {
        screenView = new SimulatedActor(gameManager, inputState);
        optionsButton = new IconTextButton(skin, UiStyle.BUTTON_CONSOLE_BUTTON.getStyleName(), "OPTIONS",
                font);
        pauseButton = new IconTextButton(skin, UiStyle.BUTTON_CONSOLE_BUTTON.getStyleName(), "PAUSE", font);
        resetButton = new IconTextButton(skin, UiStyle.BUTTON_CONSOLE_BUTTON.getStyleName(), "RESET", font);
        soundButton = new IconTextButton(skin, UiStyle.BUTTON_CONSOLE_BUTTON.getStyleName(), "SOUND", font);
        optionsButton.setIconDrawable(skin.getDrawable(UiStyle.IMAGE_BUTTON_SHADOW.getStyleName()));
        pauseButton.setIconDrawable(skin.getDrawable(UiStyle.IMAGE_BUTTON_SHADOW.getStyleName()));
        resetButton.setIconDrawable(skin.getDrawable(UiStyle.IMAGE_BUTTON_SHADOW.getStyleName()));
        soundButton.setIconDrawable(skin.getDrawable(UiStyle.IMAGE_BUTTON_SHADOW.getStyleName()));
        optionsButton.setIconPadding(buttonPadding);
        pauseButton.setIconPadding(buttonPadding);
        resetButton.setIconPadding(buttonPadding);
        soundButton.setIconPadding(buttonPadding);
        background = new InsetActor(assets.getNinePatch(NinePatchId.BACKGROUND));
        bezel = new InsetActor(assets.getNinePatch(NinePatchId.SCREEN_BEZEL));
        logo = new FadingLabel(assets.getNinePatch(NinePatchId.SCREEN_LOGO_LINE),
                assets.getFont(FontId.MAIN), gameManager.getCurrentMode().getDisplayName());
        optionsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                menuListener.onScreenChanged(screens.ScreenType.MAIN_MENU);
            }
        });
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The pause state is stored in settings, which refreshFocus reads back.
                gameManager.setPaused(!gameManager.isPaused());
                settings.setPaused(gameManager.isPaused());
            }
        });
        resetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameManager.reset();
            }
        });
        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameManager.setSoundOn(!gameManager.isSoundOn());
                // The sound state is stored in settings, which refreshFocus reads back.
                settings.setSoundEnabled(gameManager.isSoundOn());
            }
        });
        dpad = new ControlButtonPanel(inputState, skin, UiStyle.BUTTON_CONSOLE_BUTTON.getStyleName());

        // Gives the button for every GameKey the same padding.
        for (GameKey key : GameKey.values()) {
            dpad.getButton(key).setPadding(buttonPadding);
        }

        // Colours are set before the actors are added; applyColors runs again from refreshFocus to
        // pick up changed settings.
        applyColors();
        // In scene2d, add order is draw order. The background comes first and the game view goes
        // under the bezel, so the bezel is drawn over it. The logo, the controls and the menu
        // buttons follow on top.
        addActor(background);
        addActor(screenView);
        addActor(bezel);
        addActor(logo);
        addActor(dpad);
        addActor(optionsButton);
        addActor(pauseButton);
        addActor(resetButton);
        addActor(soundButton);
    }

    /**
     * Pulls every colour from settings. The four menu buttons share one body, icon and text
     * colour. The direction keys use the dpad colour; ACTION, BACK and OTHER use the action
     * colour. Every control icon is tinted with the background colour.
     */
    private void applyColors() {
        optionsButton.setColor(settings.getColor(ColorSlot.BUTTONS_MENU));
        pauseButton.setColor(settings.getColor(ColorSlot.BUTTONS_MENU));
        resetButton.setColor(settings.getColor(ColorSlot.BUTTONS_MENU));
        soundButton.setColor(settings.getColor(ColorSlot.BUTTONS_MENU));
        optionsButton.setIconTint(settings.getColor(ColorSlot.BACKGROUND));
        pauseButton.setIconTint(settings.getColor(ColorSlot.BACKGROUND));
        resetButton.setIconTint(settings.getColor(ColorSlot.BACKGROUND));
        soundButton.setIconTint(settings.getColor(ColorSlot.BACKGROUND));
        optionsButton.setTextColor(settings.getColor(ColorSlot.TEXT));
        pauseButton.setTextColor(settings.getColor(ColorSlot.TEXT));
        resetButton.setTextColor(settings.getColor(ColorSlot.TEXT));
        soundButton.setTextColor(settings.getColor(ColorSlot.TEXT));
        background.setColor(settings.getColor(ColorSlot.BACKGROUND));
        screenRenderer.getBackdrop().setTint(settings.getColor(ColorSlot.SCREEN_BACKGROUND));
        bezel.setColor(settings.getColor(ColorSlot.BACKGROUND));
        logo.setColor(settings.getColor(ColorSlot.LOGO_LINES));
        logo.setTint(settings.getColor(ColorSlot.TEXT));
        dpad.getButton(GameKey.LEFT).setColor(settings.getColor(ColorSlot.BUTTONS_DPAD));
        dpad.getButton(GameKey.RIGHT).setColor(settings.getColor(ColorSlot.BUTTONS_DPAD));
        dpad.getButton(GameKey.UP).setColor(settings.getColor(ColorSlot.BUTTONS_DPAD));
        dpad.getButton(GameKey.DOWN).setColor(settings.getColor(ColorSlot.BUTTONS_DPAD));
        dpad.getButton(GameKey.ACTION).setColor(settings.getColor(ColorSlot.BUTTONS_ACTION));
        dpad.getButton(GameKey.BACK).setColor(settings.getColor(ColorSlot.BUTTONS_ACTION));
        dpad.getButton(GameKey.OTHER).setColor(settings.getColor(ColorSlot.BUTTONS_ACTION));
        dpad.getButton(GameKey.LEFT).setTint(settings.getColor(ColorSlot.BACKGROUND));
        dpad.getButton(GameKey.RIGHT).setTint(settings.getColor(ColorSlot.BACKGROUND));
        dpad.getButton(GameKey.UP).setTint(settings.getColor(ColorSlot.BACKGROUND));
        dpad.getButton(GameKey.DOWN).setTint(settings.getColor(ColorSlot.BACKGROUND));
        dpad.getButton(GameKey.ACTION).setTint(settings.getColor(ColorSlot.BACKGROUND));
        dpad.getButton(GameKey.BACK).setTint(settings.getColor(ColorSlot.BACKGROUND));
        dpad.getButton(GameKey.OTHER).setTint(settings.getColor(ColorSlot.BACKGROUND));
    }

    /**
     * Stores the mode's screen config in settings before choosing a layout handler.
     */
    private void changeLayout(ScreenConfig screenConfig) {
        settings.setScreenConfig(screenConfig);
        ButtonsLayout currentLayout = settings.getLayout();
        // The chosen layout is not allowed here: fall back to the first other one
        if (screenConfig.getLayouts().contains(currentLayout)) {
            // Takes the first ButtonsLayout in declaration order that differs from the current one
            // and returns at once. With values A, B, C and current A it picks B; with current B it
            // picks A.
            for (ButtonsLayout layout : ButtonsLayout.values()) {
                if (layout != currentLayout) {
                    activeLayout = layout.getHandler();
                    activeLayout.layout(actors, getViewport());
                    inputHandler.setDpadMode(activeLayout.isOverlay());
                    return;
                }
            }
        } else {
            // Otherwise the layout from settings is applied unchanged.
            activeLayout = currentLayout.getHandler();
            activeLayout.layout(actors, getViewport());
            inputHandler.setDpadMode(activeLayout.isOverlay());
        }
    }

    @Override
    public void onModeChanged(GameMode newMode) {
        changeLayout(newMode.getScreenConfig());
        logo.setText(newMode.getDisplayName());
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        // BACK or MENU act at any held-frame count above zero and take priority. PAUSE acts only
        // at a count of exactly 1, so holding it flips the pause once rather than every frame.
        if (inputState.getFrames(GameKey.BACK) > 0 || inputState.getFrames(GameKey.MENU) > 0) {
            returnToMainMenu();
            inputState.update();
        } else if (inputState.getFrames(GameKey.PAUSE) == 1) {
            gameManager.setPaused(!gameManager.isPaused());
            // Stored like the pause button's, or refreshFocus would undo it.
            settings.setPaused(gameManager.isPaused());
            inputState.update();
        }
    }

    @Override
    public void draw() {
        super.draw();
        // Drawn after the stage so the outlines lie on top. The projection is set from the camera
        // each frame so the slot rectangles, in world units, line up with the actors.
        if (isDebugAll()) {
            debugRenderer.setProjectionMatrix(getViewport().getCamera().combined);
            debugRenderer.begin();
            activeLayout.drawDebug(debugRenderer);
            debugRenderer.end();
        }
    }

    @Override
    public void onResize(float width, float height) {
        // The layout reads the viewport's world size, so a resize re-runs the current layout
        // without swapping it.
        activeLayout.layout(actors, getViewport());
    }

    @Override
    public boolean keyDown(int keycode) {
        // The key mapper sees each key first; only keys it does not consume reach the stage's own
        // handling, and the same holds for typed and released keys below.
        if (inputHandler.onKeyDown(keycode)) return true;
        return super.keyDown(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        if (inputHandler.onKeyTyped(character)) return true;
        return super.keyTyped(character);
    }

    @Override
    public boolean keyUp(int keycode) {
        if (inputHandler.onKeyUp(keycode)) return true;
        return super.keyUp(keycode);
    }

    @Override
    public void refreshFocus() {
        // Resets the game once per time the reset flag is set, then clears the flag.
        if (settings.isResetRequested()) {
            gameManager.reset();
        }
        // Cleared unconditionally, so a request is consumed by the first refresh after it was set.
        settings.setResetRequested(false);
        // Applies the layout from settings, though changeLayout below may replace it to suit the
        // current mode's screen config.
        activeLayout = settings.getLayout().getHandler();
        activeLayout.layout(actors, getViewport());
        inputHandler.setDpadMode(activeLayout.isOverlay());
        // Pause is taken from settings, and the manager's resulting state is written back so the
        // two agree.
        gameManager.setPaused(settings.isPaused());
        settings.setPaused(gameManager.isPaused());
        gameManager.setSoundOn(settings.isSoundEnabled());
        screenRenderer.setSkin(assets.getAnimation(AnimationId.PIXEL).get(settings.getPixelType().getValue()));
        // The second effect is always the MONOCHROME_SHARP entry, whatever screen type is
        // selected.
        screenRenderer.setEffects(screenEffects.get(settings.getScreenType()),
                screenEffects.get(ScreenType.MONOCHROME_SHARP));
        applyColors();
        // Runs after the settings layout, so its choice is the one left active.
        changeLayout(gameManager.getCurrentMode().getScreenConfig());
        super.refreshFocus();
    }

    @Override
    public void dispose() {
        // This stage created the ShapeRenderer, so it frees it here before the base stage is
        // disposed.
        debugRenderer.dispose();
        super.dispose();
    }

    public void returnToMainMenu() {
        // Clears the key states before handing control to the menu listener.
        inputState.reset();
        menuListener.onScreenChanged(screens.ScreenType.MAIN_MENU);
    }
}
