/*
 * Builds a vertically scrolling menu stage from seven settings panels and routes keyboard and
 * gamepad input through it. The constructor creates the panels in a fixed order, lets each one add
 * its widgets to one shared root table, wraps that table in a scroll pane and then sets up the
 * focus indicator. The panels are shared state for the whole stage: a focus refresh resizes the
 * layout, re-colours, refreshes and syncs every panel, then scrolls the focused widget into view
 * before the superclass updates focus.
 */
package app.menu;

import app.assets.Assets;
import app.assets.ColorSchemes;
import app.assets.SkinId;
import app.assets.UiStyle;

import app.settings.ColorSlot;
import app.settings.Settings;

import app.util.Animated;

import screens.GameStage;
import screens.ScreenListener;
import screens.ScreenType;

import menu.ButtonLayoutPanel;
import menu.ColorSchemePanel;
import menu.ContinuePanel;
import menu.GameOptionsPanel;
import menu.MenuPanel;
import menu.PixelTypeSelector;
import menu.ScreenTypeSelector;
import menu.TitlePanel;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;


import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.List;

public class FocusableMenu extends GameStage {
    private final ScreenListener navigator;
    private final Settings settings;
    private final Animated backHandler;

    /**
     * Assigned once in the constructor; the list order is the order in which the panels build into
     * the root table and receive every later colour, refresh and sync call.
     */
    private List<MenuPanel> sections;

    public FocusableMenu(Viewport viewport, Skin skin, ScreenListener navigator, Assets resources, Settings settings, Animated backHandler) {
        super(viewport);
        this.navigator = navigator;
        this.settings = settings;
        this.backHandler = backHandler;

        sections = ObjectLists.listOf(
                new TitlePanel(settings),
                new ContinuePanel(settings, navigator),
                new GameOptionsPanel(settings, navigator),
                new ColorSchemePanel(settings, navigator, ColorSchemes.getInstance()),
                new PixelTypeSelector(settings, navigator, resources),
                new ScreenTypeSelector(settings, navigator, resources),
                new ButtonLayoutPanel(settings, navigator)
        );

        buildLayout(skin, resources);
        // The focus colour here is only a starting value; the next focus refresh replaces it with
        // the keyboard-focus colour from the settings.
        setFocus(new NinePatchDrawable(resources.getSkin(SkinId.MAIN).getPatch(UiStyle.NINE_PATCH_FOCUS.getStyleName())), new Color(0x0060DFFF), 5.0f);
    }

    private void buildLayout(Skin skin, Assets resources) {
        Table root = new Table();
        for (MenuPanel section : sections) {
            section.build(this, root, skin);
        }

        ScrollPane scrollContainer = new ScrollPane(root);
        // Only vertical scrolling is allowed, so the root table stays the pane's width and long
        // menus scroll up and down.
        scrollContainer.setScrollingDisabled(true, false);
        scrollContainer.setFillParent(true);
        addActor(scrollContainer);

        // Laying out and validating the table now gives its widgets real sizes before any focus or
        // scroll code reads them.
        root.layout();
        root.validate();
    }

    private void applySectionColors() {
        setFocusColor(settings.getColor(ColorSlot.KEYBOARD_FOCUS));
        for (MenuPanel section : sections) {
            section.applyColors();
        }
    }

    /**
     * Colours are applied first, then each panel refreshes, and the panels sync their state only
     * after all of them have refreshed.
     */
    private void refreshSections() {
        applySectionColors();
        updateSections();
        syncSections();
    }

    private void updateSections() {
        for (MenuPanel section : sections) {
            section.refresh();
        }
    }

    private void syncSections() {
        for (MenuPanel section : sections) {
            section.syncState();
        }
    }

    @Override
    public boolean keyDown(int keyCode) {
        // The cancel check runs before the gamepad mappings, so a key that counts as cancel always
        // resets the back handler instead.
        if (isCancelKey(keyCode)) {
            backHandler.reset();
            return true;
        }

        // The gamepad A button acts like Enter
        if (keyCode == Input.Keys.BUTTON_A) {
            // Button A is turned into Enter in both keyDown and keyUp, so the superclass always
            // gets a matching Enter press and release.
            return super.keyDown(Input.Keys.ENTER);
        }

        // B and Start return to the in-game screen and are consumed here, so the superclass never
        // sees them.
        if (keyCode == Input.Keys.BUTTON_B || keyCode == Input.Keys.BUTTON_START) {
            navigator.onScreenChanged(ScreenType.INGAME);
            return true;
        }

        return super.keyDown(keyCode);
    }

    @Override
    public boolean keyUp(int keyCode) {
        if (keyCode == Input.Keys.BUTTON_A) {
            return super.keyUp(Input.Keys.ENTER);
        }

        return super.keyUp(keyCode);
    }

    @Override
    public void refreshFocus() {
        // Re-running the resize with the current size lays the panels out again before any
        // positions are measured for scrolling.
        onResize(getWidth(), getHeight());
        refreshSections();

        Actor focusedActor = getFocusedActor();
        // Only scrolls when the actor's grandparent is a ScrollPane, which holds for actors
        // placed directly in the root table.
        if (focusedActor != null && focusedActor.getParent() != null && focusedActor.getParent().getParent() != null && focusedActor.getParent().getParent() instanceof ScrollPane) {
            ScrollPane focusedContainer = (ScrollPane) focusedActor.getParent().getParent();
            // Gives the actor's origin in root-table coordinates, the space the scroll pane
            // scrolls in; an actor at y=300 in the table scrolls to y=300.
            Vector2 offset = focusedActor.localToParentCoordinates(new Vector2(0.0f, 0.0f));
            // Both true flags centre the actor's box in the pane horizontally and vertically
            // rather than just bringing it to an edge.
            focusedContainer.scrollTo(offset.x, offset.y, focusedActor.getWidth(), focusedActor.getHeight(), true, true);
            keepVisible(focusedActor);
        }

        // The superclass focus refresh runs last, after the layout and scroll position are already
        // final.
        super.refreshFocus();
    }
}
