/*
 * Builds a horizontally scrolling row of buttons, each showing a layout's preview, name, subtitle
 * and lock overlay. Picking one stores the layout in Settings and switches to the in-game screen.
 * syncState maps each button back to its layout through the ordinal kept as its user object, then
 * sets checked and disabled from Settings.
 */
package menu;

import app.assets.ColorSchemes;
import app.assets.UiStyle;
import app.settings.ButtonsLayout;
import app.settings.ColorSlot;
import app.settings.Settings;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import screens.GameStage;
import screens.ScreenListener;
import screens.ScreenType;
import ui.widget.OverlayIconButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.ArrayList;
import java.util.List;

/**
 * One button per ButtonsLayout value. Layouts that the current screen config lists as disabled are
 * shown disabled, with a tinted lock overlay.
 */
public class ButtonLayoutPanel implements MenuPanel
{
	/**
	 * Packed RGBA8888 color used to tint the lock overlay.
	 */
	private final Color disabledTint = new Color(0xEB3D3DFF);
	private final Settings settings;
	private final ScreenListener navigator;
	private Label layoutLabel;
	private List<Button> layoutButtons;
	
	public ButtonLayoutPanel(Settings settings, ScreenListener navigator)
	{
		this.settings = settings;
		this.navigator = navigator;
		layoutButtons = new ArrayList<>();
	}
	
	@Override
	public void build(GameStage stage, Table layout, Skin skin)
	{
		layout.row();
		layoutLabel = new Label("Button Layout", skin, UiStyle.LABEL_DEFAULT.getStyleName());
		layoutLabel.setFontScale(0.6f);
		layout.add(layoutLabel);
		
		layout.row().padBottom(10);
		var layoutTable = new Table();
		
		for (final var buttonsLayout : ButtonsLayout.values())
		{
			var imageButton = new Image(skin.getDrawable(buttonsLayout.getPreview().getStyleName()));
			imageButton.setColor(ColorSchemes.buttonColor);
			
			var lockImage = new Image(skin.getDrawable(UiStyle.IMAGE_DISABLED.getStyleName()));
			lockImage.setColor(disabledTint);
			
			var layoutButton = new OverlayIconButton(skin, UiStyle.TEXT_BUTTON_DEFAULT.getStyleName(), 
					imageButton, buttonsLayout.getName(), buttonsLayout.getSubtitle(), lockImage);
			layoutButton.setColor(Color.LIGHT_GRAY);
			
			// syncState indexes ButtonsLayout.values() with this ordinal, so it relies on the enum
			// order staying the same.
			layoutButton.setUserObject(buttonsLayout.ordinal());
			stage.addFocusable(layoutButton);
			layoutButton.addListener(new ChangeListener()
			{
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{
					settings.setLayout(buttonsLayout);
					refresh();
					navigator.onScreenChanged(ScreenType.INGAME);
				}
			});
			
			layoutButtons.add(layoutButton);
			layoutTable.add(layoutButton).size(80).pad(0, 5, 0, 5);
		}
		
		var scroll = new ScrollPane(layoutTable);
		// Disables vertical scrolling only; the row still scrolls sideways when wider than the
		// panel.
		scroll.setScrollingDisabled(false, true);
		
		layout.add(scroll).fillX().expandX();
	}
	
	@Override
	public void syncState()
	{
		for (var layoutButton : layoutButtons)
		{
			var layout = ButtonsLayout.values()[(int) layoutButton.getUserObject()];
			// Exactly one button is checked when the stored layout is one of the values.
			boolean checked = settings.getLayout() == layout;
			// The disabled list is re-read from the current screen config on each sync, so a mode
			// change updates which buttons are disabled.
			boolean disabled = settings.getScreenConfig().getDisabledLayouts().contains(layout);
			// With programmatic events off, setChecked does not fire the ChangeListener, which
			// would otherwise rewrite the layout and navigate away.
			layoutButton.setProgrammaticChangeEvents(false);
			layoutButton.setChecked(checked);
			layoutButton.setDisabled(disabled);
		}
	}
	
	@Override
	public void applyColors()
	{
		layoutLabel.setColor(settings.getColor(ColorSlot.TEXT));
	}
	
	@Override
	public void refresh()
	{
	}
}
