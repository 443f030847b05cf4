/*
 * Lists selectable button layouts, each pairing a display name, optional subtitle, preview style
 * and Layout handler; Settings persists the choice by constant name.
 */
package app.settings;

import app.assets.UiStyle;
import layout.ControlsLayout;
import layout.GameLayout;
import layout.Layout;

public enum ButtonsLayout {
	/**
	 * Handlers are built once at enum load, so each constant shares one Layout instance.
	 */
	CLASSIC_3_1_BUTTONS("Classic", null, UiStyle.BUTTONS_LAYOUT_PREVIEW_CLASSIC, new ControlsLayout()),
	EXTENDED_4_1_BUTTONS("Extended", null, UiStyle.BUTTONS_LAYOUT_PREVIEW_EXTENDED, new GameLayout());

	private final String name;
	private final String subtitle;
	private final UiStyle preview;
	private final Layout handler;

	ButtonsLayout(String name, String subtitle, UiStyle preview, Layout handler) {
		this.name = name;
		this.subtitle = subtitle;
		this.preview = preview;
		this.handler = handler;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public Layout getHandler() {
		return handler;
	}

	public String getName() {
		return name;
	}

	public UiStyle getPreview() {
		return preview;
	}
}
