/*
 * Names single atlas regions that Assets copies and caches by constant ordinal.
 */
package app.assets;

public enum RegionId {
    PAUSE("pause"),
    SOUND("sound"),
    RECT("rect");

    private String regionName;

    RegionId(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionName() {
        return regionName;
    }
}
