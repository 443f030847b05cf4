/*
 * Builds a "Pixel Type" heading over a horizontally scrolling row of 80x80 buttons, one per
 * PixelType value, each showing that type's frame of the PIXEL animation in black. Clicking a
 * button writes the type into the shared Settings and asks the navigator for the in-game screen.
 * build fills the label and the buttons list, so it must run before syncState or applyColors.
 * syncState then checks just the button whose stored ordinal matches the current setting.
 */
package menu;

import app.assets.AnimationId;
import app.assets.Assets;
import app.assets.UiStyle;
import app.settings.ColorSlot;
import app.settings.PixelType;
import app.settings.Settings;
import screens.GameStage;
import screens.ScreenListener;
import screens.ScreenType;


import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class PixelTypeSelector implements MenuPanel {

	private final Settings model;
	private final ScreenListener navigator;
	private final Assets assets;

	private Label label;
	private List<Button> buttons;

	public PixelTypeSelector(Settings model, ScreenListener navigator, Assets assets) {
		this.model = model;
		this.navigator = navigator;
		this.assets = assets;
		buttons = new ArrayList<>();
	}

	@Override
	public void build(GameStage stage, Table layoutTable, Skin skin) {
		layoutTable.row();
		label = new Label("Pixel Type", skin, UiStyle.LABEL_DEFAULT.getStyleName());
		label.setFontScale(0.6f);
		layoutTable.add(label);
		layoutTable.row().padBottom(10);

		Table rowTable = new Table();
		rowTable.row();
		for (final PixelType pixelType : PixelType.values()) {
			Button button = new Button(skin, UiStyle.TEXT_BUTTON_DEFAULT.getStyleName());
			button.setColor(Color.LIGHT_GRAY);
			// The ordinal is the user object so syncState can match a button to the setting by
			// comparing integers.
			button.setUserObject(pixelType.ordinal());
			stage.addFocusable(button);

			// Frames are picked by ordinal, so the animation's frame order must follow the enum's
			// declaration order.
			Image image = new Image(assets.getAnimation(AnimationId.PIXEL).get(pixelType.ordinal()));
			image.setColor(Color.BLACK);
			button.add(image);
			image.setAlign(Align.center);
			// when button is clicked, change pixel type
			button.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					model.setPixelType(pixelType);
					refresh();
					navigator.onScreenChanged(ScreenType.INGAME);
				}
			});
			// add button to buttons
			buttons.add(button);
			// add button to table
			rowTable.add(button).size(80, 80).pad(0, 5, 0, 5);
		}
		ScrollPane scrollPane = new ScrollPane(rowTable);
		// Horizontal scrolling stays on and vertical is turned off, so a row wider than the panel
		// slides sideways.
		scrollPane.setScrollingDisabled(false, true);
		layoutTable.add(scrollPane).fillX().expandX();
	}

	@Override
	public void refresh() {
		// nothing to refresh
	}

	@Override
	public void syncState() {
		for (Button button : buttons) {
			// select buttons
			boolean checked = model.getPixelType().ordinal() == (int) button.getUserObject();
			// Without turning off programmatic change events, setChecked would fire the
			// ChangeListener, which would overwrite the setting and navigate to the in-game screen
			// during a sync.
			button.setProgrammaticChangeEvents(false);
			button.setChecked(checked);
		}
	}

	@Override
	public void applyColors() {
		label.setColor(model.getColor(ColorSlot.TEXT));
	}
}
