/*
 * Converts a hiscore state to and from a single pipe-separated line with a leading format number,
 * which is how HiscoreStorage stores each record as one string. The game key is Base64-encoded, so
 * a '|' inside it cannot shift the fields.
 */
package app.hiscore;

import com.badlogic.gdx.utils.Base64Coder;

class HiscoreSerializer {

  public HiscoreSerializer() {
  }
  
  /**
   * Every failure (too few fields, a non-numeric field, an unknown format number, bad Base64) is
   * rethrown as HiscoreException carrying the raw string.
   */
  public HiscoreState deserialize(String state) throws HiscoreException {
    try {
      //  version | [key] | gameVersion | score | level | speed
      String[] components = state.split("\\|");
      int version = Integer.parseInt(components[0]);
      if (version == 1) {
        String key = new String(Base64Coder.decode(components[1]));
        int gameVersion = Integer.parseInt(components[2]);
        int score = Integer.parseInt(components[3]);
        int level = Integer.parseInt(components[4]);
        int speed = Integer.parseInt(components[5]);
        return HiscoreState.builder()
            .setGameKey(key).setGameVersion(gameVersion)
            .setScore(score).setLevel(level).setSpeed(speed)
            .build();
      } else {
        throw new Exception("Invalid GameState version: " + version + ", expected: 1");
      }
    } catch (Exception e) {
      throw new HiscoreException("Error while deserializing GameState: " + state, e);
    }
  }

  public String serialize(HiscoreState state) {
    StringBuilder sb = new StringBuilder();
    // Example: game version 0, score 1200, level 5, speed 3 gives "1|<encoded key>|0|1200|5|3",
    // which deserialize splits back into six fields.
    sb.append(1).append("|").append(new String(Base64Coder.encode(state.getGameKey().getBytes())))
      .append("|").append(state.getGameVersion()).append("|").append(state.getScore())
      .append("|").append(state.getLevel()).append("|").append(state.getSpeed());
    return sb.toString();
  }
}
