/*
 * Lists skin style names by kind of widget or drawable, each returned by getStyleName. Unlike the
 * other id enums in this package, nothing in Assets loads these; they are only names.
 */
package app.assets;

public enum UiStyle {

    /**
     * BUTTON_DEFAULT, TEXT_BUTTON_DEFAULT and LABEL_DEFAULT share the string "default", so
     * getStyleName alone can't tell them apart; compare the constants instead.
     */
    BUTTON_DEFAULT("default"),
    BUTTON_CONSOLE_BUTTON("console_button"),
    TEXT_BUTTON_DEFAULT("default"),


    FONT_MAIN("main"),
    FONT_ROBOTO_REGULAR("Roboto-Regular"),
    FONT_ROBOTO_ITALIC("Roboto-Italic"),
    FONT_FREDOKA_BOLD("Fredoka-Bold"),

    NINE_PATCH_FOCUS("focus_9patch"),

    SKIN_PREVIEW_BACK("skin_preview_back"),
    SKIN_PREVIEW_BUTTONS_ACTION("skin_preview_buttons_action"),
    SKIN_PREVIEW_BUTTONS_DPAD("skin_preview_buttons_dpad"),
    SKIN_PREVIEW_BUTTONS_MENU("skin_preview_buttons_menu"),
    SKIN_PREVIEW_LOGO_LINES("skin_preview_logo_lines"),
    SKIN_PREVIEW_LOGO_TEXT("skin_preview_logo_text"),
    SKIN_PREVIEW_SCREEN("skin_preview_screen"),
    BUTTONS_LAYOUT_PREVIEW_CLASSIC("buttons_layout_preview_classic"),
    BUTTONS_LAYOUT_PREVIEW_EXTENDED("buttons_layout_preview_extended"),

    IMAGE_DISABLED("disabled"),
    IMAGE_BUTTON_SHADOW("button_shadow"),

    LABEL_DEFAULT("default");

    private String styleName;

    UiStyle(String styleName) {
        this.styleName = styleName;
    }

    public String getStyleName() {
        return styleName;
    }
}
