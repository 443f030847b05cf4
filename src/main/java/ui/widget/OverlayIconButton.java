/*
 * Button whose content is a Stack holding a table with a 40x40 icon and optional top and bottom
 * captions, with an overlay image layered on top; the overlay's visibility follows the disabled
 * state.
 */
package ui.widget;

import app.assets.UiStyle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class OverlayIconButton extends Button {
	private Image overlay;

	public OverlayIconButton(Skin skin, String styleName, Image icon, String topText, String bottomText, Image overlay) {
		super(skin, styleName);
		this.overlay = overlay;

		Stack stack = new Stack();
		add(stack);
		Table table = new Table();
		stack.add(table);
		// Stack draws later children over earlier ones, so the overlay added second covers the
		// icon table.
		stack.add(overlay);
		table.add(icon).size(40, 40).align(Align.center);
		if (topText != null) {
			table.row();
			Label topLabel = new Label(topText, skin, UiStyle.LABEL_DEFAULT.getStyleName());
			topLabel.setColor(Color.BLACK);
			topLabel.setFontScale(0.4f);
			table.add(topLabel).colspan(2);
		}
		if (bottomText != null) {
			// The colspan is set on the row defaults, so the bottom caption spans like the top
			// one.
			table.row().colspan(2);
			Label bottomLabel = new Label(bottomText, skin, UiStyle.LABEL_DEFAULT.getStyleName());
			bottomLabel.setColor(Color.BLACK);
			bottomLabel.setFontScale(0.3f);
			table.add(bottomLabel);
		}
	}

	@Override
	public void setDisabled(boolean isDisabled) {
		super.setDisabled(isDisabled);
		overlay.setVisible(isDisabled);
	}
}
