/*
 * Names fonts that Assets fetches from the MAIN skin by name.
 */
package app.assets;

public enum FontId {
    MAIN("main");

    private String fontName;
    FontId(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }
}
