/*
 * Names nine-patches that Assets creates from the MAIN skin's atlas; each name must exist there,
 * and results are stored by ordinal.
 */
package app.assets;

public enum NinePatchId {

    SCREEN_BEZEL("screen_bezel"),
    BACKGROUND("background"),
    PLAYFIELD_BORDER("playfield_border"),
    SCREEN_LOGO_LINE("screen_logo_line");

    private String patchName;
    NinePatchId(String patchName) {
        this.patchName = patchName;
    }

    public String getPatchName() {
        return patchName;
    }
}
