/*
 * Names the color roles a scheme fills, each with a lowercase key string and a libGDX Color.
 */
package app.settings;

import com.badlogic.gdx.graphics.Color;

public enum ColorSlot {
	BACKGROUND("background", Color.LIGHT_GRAY),
	SCREEN_BACKGROUND("screenbackground", Color.WHITE),
	TEXT("text", Color.BLACK),
	LOGO_LINES("logolines", Color.DARK_GRAY),
	BUTTONS_DPAD("dpad", Color.YELLOW),
	BUTTONS_ACTION("action", Color.YELLOW),
	BUTTONS_MENU("menu", Color.YELLOW),
	/**
	 * Uses the packed-int Color constructor rather than a named constant.
	 */
	KEYBOARD_FOCUS("keyfocus", new Color(96 << 16 | 223 << 8 | 255));

	private final String label;
	private final Color color;

	ColorSlot(String label, Color color) {
		this.label = label;
		this.color = color;
	}
}
