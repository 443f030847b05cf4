/*
 * Keeps the best score for each game mode, keyed by the mode's name. getHiscore answers from an
 * in-memory map first and otherwise reads storage; submitScore checks the mode's current score
 * against that value and persists and caches it only when it is higher.
 */
package app.hiscore;

import app.state.GameMode;

import java.util.HashMap;

public class HiscoreManager {

  private final HiscoreStorage storage;
  private final HashMap<String, HiscoreState> cache;

  public HiscoreManager() {
    storage = new HiscoreStorage();
    cache = new HashMap<>();
  }

  public HiscoreState getHiscore(GameMode mode) {
    String key = mode.getName();
    if (cache.containsKey(key)) {
      return cache.get(key);
    } else {
      // Loaded states are not cached, so storage is read again until a score is submitted for this
      // key.
      return storage.load(key);
    }
  }

  public boolean submitScore(GameMode mode) {
    String key = mode.getName();
    int gameVersion = mode.getStartLevel();
    HiscoreState currentState = getHiscore(mode);
    int score = mode.getScore();
    int level = mode.getLevel();
    int speed = mode.getSpeed();
    // Strictly greater: a tie is not saved, and because a missing record loads with score 0, a
    // score of 0 is never saved.
    if (score > currentState.getScore()) {
      HiscoreState newState = storage.save(key, gameVersion, score, level, speed);
      cache.put(key, newState);
      return true;
    } else {
      return false;
    }
  }
}
