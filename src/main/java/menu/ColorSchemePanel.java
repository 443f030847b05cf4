/*
 * Builds one button per color scheme name, each holding a stacked preview of seven images tinted
 * with that scheme's slot colors. Picking a button saves the scheme name in Settings and returns
 * to the in-game screen. syncState checks the button whose stored name equals the current scheme
 * in Settings.
 */
package menu;

import app.assets.ColorScheme;
import app.assets.ColorSchemes;
import app.assets.UiStyle;
import app.settings.ColorSlot;
import app.settings.Settings;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import screens.GameStage;
import screens.ScreenListener;
import screens.ScreenType;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the player choose a color scheme, seeing each scheme's colors on its own button.
 */
public class ColorSchemePanel implements MenuPanel
{
	private final Settings settings;
	private final ScreenListener navigator;
	private final ColorSchemes theme;
	private Label colorLabel;
	private List<Button> schemeButtons;
	
	public ColorSchemePanel(Settings settings, ScreenListener navigator, ColorSchemes theme)
	{
		this.settings = settings;
		this.navigator = navigator;
		this.theme = theme;
		schemeButtons = new ArrayList<>();
	}
	
	@Override
	public void build(GameStage stage, Table layout, Skin skin)
	{
		layout.row();
		colorLabel = new Label("Color Scheme", skin, UiStyle.LABEL_DEFAULT.getStyleName());
		colorLabel.setFontScale(0.6f);
		layout.add(colorLabel);
		
		layout.row().padBottom(10);
		var colorTable = new Table();
		
		// Button order follows the order of getKeys.
		for (String schemeName : theme.getKeys())
		{
			var schemeButton = new Button(skin, UiStyle.TEXT_BUTTON_DEFAULT.getStyleName());
			schemeButton.setColor(Color.LIGHT_GRAY);
			// The name is kept as user object; syncState compares it with equals against the
			// current scheme name.
			schemeButton.setUserObject(schemeName);
			stage.addFocusable(schemeButton);
			
			ColorScheme scheme = theme.getScheme(schemeName);
			
			var backPreview = new Image(skin.getDrawable(UiStyle.SKIN_PREVIEW_BACK.getStyleName()));
			var actionPreview = new Image(skin.getDrawable(UiStyle.SKIN_PREVIEW_BUTTONS_ACTION.getStyleName()));
			var dpadPreview = new Image(skin.getDrawable(UiStyle.SKIN_PREVIEW_BUTTONS_DPAD.getStyleName()));
			var menuPreview = new Image(skin.getDrawable(UiStyle.SKIN_PREVIEW_BUTTONS_MENU.getStyleName()));
			var logoLinePreview = new Image(skin.getDrawable(UiStyle.SKIN_PREVIEW_LOGO_LINES.getStyleName()));
			var logoTextPreview = new Image(skin.getDrawable(UiStyle.SKIN_PREVIEW_LOGO_TEXT.getStyleName()));
			var gameScreenPreview = new Image(skin.getDrawable(UiStyle.SKIN_PREVIEW_SCREEN.getStyleName()));
			
			// Each preview uses the colors of the scheme this button stands for, not the active
			// scheme, so the button shows how that scheme would look.
			backPreview.setColor(scheme.getColor(ColorSlot.BACKGROUND));
			actionPreview.setColor(scheme.getColor(ColorSlot.BUTTONS_ACTION));
			dpadPreview.setColor(scheme.getColor(ColorSlot.BUTTONS_DPAD));
			menuPreview.setColor(scheme.getColor(ColorSlot.BUTTONS_MENU));
			logoLinePreview.setColor(scheme.getColor(ColorSlot.LOGO_LINES));
			logoTextPreview.setColor(scheme.getColor(ColorSlot.TEXT));
			gameScreenPreview.setColor(scheme.getColor(ColorSlot.SCREEN_BACKGROUND));
			
			// Stack draws its children in add order, so the background sits at the bottom and the
			// game screen preview is drawn last, on top.
			Stack preview = new Stack();
			preview.add(backPreview);
			backPreview.setAlign(Align.center);
			preview.add(actionPreview);
			actionPreview.setAlign(Align.center);
			preview.add(dpadPreview);
			dpadPreview.setAlign(Align.center);
			preview.add(menuPreview);
			menuPreview.setAlign(Align.center);
			preview.add(logoLinePreview);
			logoLinePreview.setAlign(Align.center);
			preview.add(logoTextPreview);
			logoTextPreview.setAlign(Align.center);
			preview.add(gameScreenPreview);
			gameScreenPreview.setAlign(Align.center);
			schemeButton.add(preview);
			
			schemeButton.addListener(new ChangeListener()
			{
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{
					settings.setColorScheme(schemeName);
					refresh();
					navigator.onScreenChanged(ScreenType.INGAME);
				}
			});
			
			schemeButtons.add(schemeButton);
			// Fixed 80 pixel cells with 5 pixels on each side, matching the layout panel's
			// buttons.
			colorTable.add(schemeButton).size(80).pad(0, 5, 0, 5);
		}
		
		var scroll = new ScrollPane(colorTable);
		// Only horizontal scrolling is left enabled.
		scroll.setScrollingDisabled(false, true);
		layout.add(scroll).fillX().expandX();
	}
	
	@Override
	public void syncState()
	{
		for (Button schemeButton : schemeButtons)
		{
			boolean checked = settings.getColorScheme().equals(schemeButton.getUserObject());
			// Turned off so setChecked does not fire the listener, which would save the scheme
			// again and leave the menu.
			schemeButton.setProgrammaticChangeEvents(false);
			schemeButton.setChecked(checked);
		}
	}
	
	@Override
	public void applyColors()
	{
		colorLabel.setColor(settings.getColor(ColorSlot.TEXT));
	}
	
	@Override
	public void refresh()
	{
	}
}
