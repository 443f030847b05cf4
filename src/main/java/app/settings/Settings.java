/*
 * Holds the game's options in memory, loading persisted ones from PreferenceStore when constructed
 * and writing each change back through the setters. Enum settings are stored by constant name and
 * parsed with valueOf, while the pause and reset flags and the screen config live only in memory.
 * The color scheme is kept both as its name and as the resolved ColorScheme, which setColorScheme
 * updates together.
 */
package app.settings;

import app.assets.ColorScheme;
import app.assets.ColorSchemes;
import app.config.ScreenConfig;
import com.badlogic.gdx.graphics.Color;

public class Settings {

	private ScreenConfig screenConfig;
	/**
	 * Declared before the fields that read from it, since initializers run in declaration order.
	 */
	private final PreferenceStore store = new PreferenceStore();
	private ColorSchemes colorSchemes = ColorSchemes.getInstance();
	private boolean soundEnabled = store.getBoolean("soundenabled", true);
	/**
	 * valueOf throws IllegalArgumentException if the stored string matches no constant, so
	 * renaming a constant breaks construction for existing saves.
	 */
	private ScreenType screenType = ScreenType.valueOf(
		store.getString("screentype", ScreenType.MONOCHROME.toString()));
	private PixelType pixelType = PixelType.valueOf(
		store.getString("pixeltype", PixelType.TYPE0.name()));
	private ButtonsLayout layoutType = ButtonsLayout.valueOf(
		store.getString("layouttype", ButtonsLayout.CLASSIC_3_1_BUTTONS.toString()));
	/**
	 * The pause and reset flags are not persisted and reset on every start.
	 */
	private boolean paused = false;
	private boolean resetRequested = false;
	private String colorSchemeName;
	/**
	 * The assignment inside the argument records the loaded name in colorSchemeName; without a
	 * stored value the first scheme key is used.
	 */
	ColorScheme colorScheme = colorSchemes.getScheme(
		colorSchemeName = store.getString("colorscheme", colorSchemes.getKeys().get(0)));

	public Color getColor(ColorSlot slot) {
		return colorScheme.getColor(slot);
	}

	public String getColorScheme() {
		// Reads the stored name rather than the colorSchemeName field; both match after
		// setColorScheme.
		return store.getString("colorscheme", ColorSchemes.getInstance().getKeys().get(0));
	}

	public ScreenConfig getScreenConfig() {
		// A null config falls back to ScreenConfig.DEFAULT.
		return screenConfig == null ? ScreenConfig.DEFAULT : screenConfig;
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

	public boolean isPaused() {
		return paused;
	}

	public boolean isResetRequested() {
		return resetRequested;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public void setColorScheme(String value) {
		colorSchemeName = value;
		store.putString("colorscheme", value);
		colorScheme = colorSchemes.getScheme(colorSchemeName);
	}

	public void setScreenConfig(ScreenConfig screenConfig) {
		this.screenConfig = screenConfig;
	}

	public void setLayout(ButtonsLayout layoutType) {
		this.layoutType = layoutType;
		store.putString("layouttype", layoutType.name());
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setPixelType(PixelType pixelType) {
		this.pixelType = pixelType;
		store.putString("pixeltype", pixelType.name());
	}

	public void setResetRequested(boolean resetRequested) {
		this.resetRequested = resetRequested;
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
