/*
 * Names skins loaded from skin/<name>.json; MAIN also supplies the shared atlas.
 */
package app.assets;

public enum SkinId {

    MAIN("main_skin");

    private String skinName;

    SkinId(String skinName) {
        this.skinName = skinName;
    }

    public String getSkinName() {
        return skinName;
    }
}
