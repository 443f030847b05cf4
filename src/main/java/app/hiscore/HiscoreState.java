/*
 * Immutable hiscore record; Lombok generates getters, equality and a builder with "set"-prefixed
 * methods.
 */
package app.hiscore;

import lombok.Builder;
import lombok.Value;

@Value
@Builder(setterPrefix = "set")
public class HiscoreState {
  private final String gameKey;
  private final int gameVersion;
  private final int score;
  private final int level;
  private final int speed;
}
