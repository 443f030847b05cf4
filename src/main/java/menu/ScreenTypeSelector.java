/*
 * Lays the choices out as a horizontally scrolling row of 80x80 buttons under a "Screen Type"
 * heading, each carrying its enum ordinal as user object. build fills the label and buttons list
 * read by syncState and applyColors, so it runs first. syncState checks the button whose ordinal
 * equals the stored screen type with change events off, so syncing never runs the click handler.
 */
package menu;

import app.assets.AnimationId;
import app.assets.Assets;
import app.assets.UiStyle;
import app.settings.ColorSlot;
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

/**
 * One button per ScreenType, showing its first four palette colours as a 2x2 swatch grid with an
 * optional name and subtitle. Picking one stores the style and opens the in-game screen.
 */
public class ScreenTypeSelector implements MenuPanel {

	private final Settings model;
	private final ScreenListener navigator;
	private final Assets assets;

	private Label label;
	private List<Button> buttons;

	public ScreenTypeSelector(Settings model, ScreenListener navigator, Assets assets) {
		this.model = model;
		this.navigator = navigator;
		this.assets = assets;
		buttons = new ArrayList<>();
	}

	@Override
	public void build(GameStage stage, Table layoutTable, Skin skin) {
		layoutTable.row();
		label = new Label("Screen Type", skin, UiStyle.LABEL_DEFAULT.getStyleName());
		label.setFontScale(0.6f);
		layoutTable.add(label);
		layoutTable.row().padBottom(10);

		Table rowTable = new Table();
		Actor actor;
		// The settings enum is written out in full because ScreenType alone refers to the imported
		// screens enum used for navigation.
		for (final app.settings.ScreenType screenType : app.settings.ScreenType.values()) {
			Button button = new Button(skin, UiStyle.TEXT_BUTTON_DEFAULT.getStyleName());
			button.setColor(Color.LIGHT_GRAY);
			button.setUserObject(screenType.ordinal());
			stage.addFocusable(button);
			// when button is clicked, change screen type
			button.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					model.setScreenType(screenType);
					refresh();
					navigator.onScreenChanged(ScreenType.INGAME);
				}
			});
			// Four swatches form a 2x2 grid: a row break comes before index 2, even indices are
			// right-aligned and odd ones left-aligned so each pair meets in the middle, e.g. 0 and
			// 1 on top, 2 and 3 below. The palette array must hold at least four colours.
			for (int i = 0; i < 4; i++) {
				if (i == 2) {
					button.row();
				}
				// Frame 0 of the PIXEL animation is reused for each swatch, tinted with the
				// palette colour.
				actor = new Image(assets.getAnimation(AnimationId.PIXEL).get(0));
				actor.setColor(screenType.getPalette()[i]);
				button.add(actor).size(15, 15).align(i % 2 == 0 ? Align.right : Align.left);
			}

			if (screenType.getName() != null) {
				button.row();
				actor = new Label(screenType.getName(), skin, UiStyle.LABEL_DEFAULT.getStyleName());
				actor.setColor(Color.BLACK);
				((Label) actor).setFontScale(0.4f);
				// Spanning two columns keeps the name centred under both swatch columns.
				button.add(actor).colspan(2);
			}

			if (screenType.getSubtitle() != null) {
				// Here the colspan goes on the row defaults, so the subtitle cell still spans both
				// swatch columns.
				button.row().colspan(2);
				actor = new Label(screenType.getSubtitle(), skin, UiStyle.LABEL_DEFAULT.getStyleName());
				actor.setColor(Color.BLACK);
				((Label) actor).setFontScale(0.3f);
				button.add(actor);
			}
			// add button to buttons
			buttons.add(button);
			// add button to table
			rowTable.add(button).size(80, 80).pad(0, 5, 0, 5);
		}
		ScrollPane scrollPane = new ScrollPane(rowTable);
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
			boolean checked = model.getScreenType().ordinal() == (int) button.getUserObject();
			button.setProgrammaticChangeEvents(false);
			button.setChecked(checked);
		}
	}

	@Override
	public void applyColors() {
		label.setColor(model.getColor(ColorSlot.TEXT));
	}
}
