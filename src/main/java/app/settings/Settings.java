package app.settings;

import app.assets.ColorScheme;
import app.assets.ColorSchemes;
import app.config.ScreenConfig;
import com.badlogic.gdx.graphics.Color;

/**
 * Fields initialize in declaration order, so store must stay first because the initializers below
 * read it.
 */
public class Settings {

	private ScreenConfig skin;
	private final PreferenceStore store = new PreferenceStore();
	private ColorSchemes colorSchemes = ColorSchemes.getInstance();
	private boolean soundEnabled = store.getBoolean("soundenabled", true);
	/**
	 * valueOf throws IllegalArgumentException for a stored name that is not a constant. An enum's
	 * toString gives its name, which matches what the setters store.
	 */
	private ScreenType screenType = ScreenType.valueOf(
		store.getString("screentype", ScreenType.MONOCHROME.toString()));
	private PixelType pixelType = PixelType.valueOf(
		store.getString("pixeltype", PixelType.TYPE0.name()));
	private ButtonsLayout layoutType = ButtonsLayout.valueOf(
		store.getString("layouttype", ButtonsLayout.CLASSIC_3_1_BUTTONS.toString()));
	/**
	 * The debug and border flags are not persisted and reset on every start.
	 */
	private boolean showDebug = false;
	private boolean showBorders = false;
	private String colorSchemeName;
	/**
	 * The assignment inside the argument records which name was resolved. The default is the first
	 * scheme key.
	 */
	ColorScheme palette = colorSchemes.getScheme(
		colorSchemeName = store.getString("colorscheme", colorSchemes.getKeys().get(0)));

	public Color getColor(ColorSlot slot) {
		return palette.getColor(slot);
	}

	/**
	 * Reads the store rather than colorSchemeName. setColorScheme writes the store first, so both
	 * agree.
	 */
	public String getColorScheme() {
		return store.getString("colorscheme", ColorSchemes.getInstance().getKeys().get(0));
	}

	public ScreenConfig getSkin() {
		// A null skin falls back to ScreenConfig.DEFAULT.
		return skin == null ? ScreenConfig.DEFAULT : skin;
	}

	public ButtonsLayout getLayout() {
		return layoutType;
	}

	public PixelType getPixelType() {
		return pixelType;
	}

	public ScreenType getScreenType() {
		return screenType;
	}

	public boolean isShowDebug() {
		return showDebug;
	}

	public boolean isShowBorders() {
		return showBorders;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public void setColorScheme(String value) {
		colorSchemeName = value;
		store.putString("colorscheme", value);
		palette = colorSchemes.getScheme(colorSchemeName);
	}

	public void setSkin(ScreenConfig skin) {
		this.skin = skin;
	}

	public void setLayout(ButtonsLayout layoutType) {
		this.layoutType = layoutType;
		store.putString("layouttype", layoutType.name());
	}

	public void setShowDebug(boolean showDebug) {
		this.showDebug = showDebug;
	}

	public void setPixelType(PixelType pixelType) {
		this.pixelType = pixelType;
		store.putString("pixeltype", pixelType.name());
	}

	public void setShowBorders(boolean showBorders) {
		this.showBorders = showBorders;
	}

	public void setScreenType(ScreenType screenType) {
		this.screenType = screenType;
		store.putString("screentype", screenType.name());
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
		store.putBoolean("soundenabled", soundEnabled);
	}
}
