/*
 * Shows one title label along the bottom of the stage, tinted with the text color at half opacity.
 */
package menu;

import app.assets.UiStyle;
import app.settings.ColorSlot;
import app.settings.Settings;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import screens.GameStage;

public class TitlePanel implements MenuPanel
{
	private final Settings settings;
	private Label titleLabel;
	
	public TitlePanel(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void build(GameStage stage, Table layout, Skin skin)
	{
		var labelStyle = new Label.LabelStyle(skin.getFont(UiStyle.FONT_FREDOKA_BOLD.getStyleName()), Color.WHITE);
		titleLabel = new Label("Brick Game Plus v3.1.0 by Alex Sample", labelStyle);
		titleLabel.setFontScale(0.5f);
		titleLabel.setAlignment(Align.bottom);
		// Filling the parent with bottom alignment puts the text at the stage's bottom edge; it is
		// added to the stage, not to the layout table.
		titleLabel.setFillParent(true);
		stage.addActor(titleLabel);
	}
	
	@Override
	public void syncState()
	{
	}
	
	@Override
	public void applyColors()
	{
		// The text color is copied into a new Color before mul, so the Settings color is
		// unchanged; an alpha of 1 becomes 0.5.
		titleLabel.setColor(new Color().set(settings.getColor(ColorSlot.TEXT)).mul(1f, 1f, 1f, 0.5f));
	}
	
	@Override
	public void refresh()
	{
	}
}
