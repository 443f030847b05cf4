/*
 * Lists screen modes, each with a display name, optional subtitle and four-color palette from
 * packed ints.
 */
package app.settings;

import com.badlogic.gdx.graphics.Color;

public enum ScreenType {
	MONOCHROME("Classic", null, new Color[] {
		new Color(0x11), new Color(0x55), new Color(0xaa), new Color(0xff)}),
	TRICOLOR("TriColor", null, new Color[] {
		new Color(0x11), new Color(0x417dc2ff), new Color(0x95665eff), new Color(0x2a877fff)}),
	/**
	 * Shares the name Classic with MONOCHROME; the subtitle alone distinguishes them, as with the
	 * TriColor pair.
	 */
	MONOCHROME_SHARP("Classic", "(no blur)", new Color[] {
		new Color(0x11), new Color(0x11), new Color(0xff), new Color(0xff)}),
	TRICOLOR_SHARP("TriColor", "(no blur)", new Color[] {
		new Color(0x11), new Color(0xffff), new Color(0xff0000ff), new Color(0xff00ff)});

	private final String name;
	private final String subtitle;
	private final Color[] palette;

	ScreenType(String name, String subtitle, Color[] palette) {
		this.name = name;
		this.subtitle = subtitle;
		this.palette = palette;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the constant's own array, so caller writes change it for every user.
	 */
	public Color[] getPalette() {
		return palette;
	}
}
