/*
 * Persists one serialized hiscore record per game key in the libGDX preferences store named
 * "hiscores". load never throws: a missing key or a record that fails to deserialize yields an
 * all-zero state for that key, and the failure is logged.
 */
package app.hiscore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

class HiscoreStorage {

  private final Preferences preferences;
  private final HiscoreSerializer serializer;

  public HiscoreStorage() {
    preferences = Gdx.app.getPreferences("hiscores");
    serializer = new HiscoreSerializer();
  }

  /**
   * Zero score makes any positive score beat it in HiscoreManager.
   */
  private HiscoreState defaultState(String key) {
    return HiscoreState.builder()
        .setGameKey(key).setGameVersion(0)
        .setScore(0).setLevel(0).setSpeed(0)
        .build();
  }

  public HiscoreState load(String key) {
    try {
      if (!preferences.contains(key)) {
        return defaultState(key);
      } else {
        String state = preferences.getString(key);
        return serializer.deserialize(state);
      }
    } catch (Exception e) {
      Gdx.app.error("Hiscore load error", 
          "Exception while loading state for gameKey: " + key + ", exception: " + e);
      return defaultState(key);
    }
  }

  public HiscoreState save(String key, int gameVersion, int score, int level, int speed) {
    HiscoreState state = HiscoreState.builder()
        .setGameKey(key).setGameVersion(gameVersion)
        .setScore(score).setLevel(level).setSpeed(speed)
        .build();
    String serialized = serializer.serialize(state);
    preferences.putString(key, serialized);
    // Writes to the backing store immediately, so a save survives even if the app exits before any
    // later flush.
    preferences.flush();
    return state;
  }

}
