/*
 * Names atlas frame sequences that Assets loads as animations, one per constant, stored by
 * ordinal.
 */
package app.assets;

public enum AnimationId {
    DIGIT_SEGMENTS("digit_segment"),
    PIXEL("pixel");

    private String regionName;

    AnimationId(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionName() {
        return regionName;
    }
}
