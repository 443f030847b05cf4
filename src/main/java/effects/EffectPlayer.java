package effects;

import app.assets.Assets;
import app.assets.SoundId;
import app.assets.TimedSound;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * Helper for playing sounds robustly. Only interrupts sound effects that have a lower priority,
 * If no sound effect is playing, interruption test does not apply.
 */
public class EffectPlayer {

  private long startMillis;

  private TimedSound sound;

  private SoundId effect;

  private int priority = 0;

  private float volume = 1f;

  private Assets assets;

  public EffectPlayer(Assets assets) {
    this.assets = assets;
  }

  public boolean isBusy() {
    // Busy only until the current sound's length has elapsed since it started; after stop() effect
    // is null, so never busy.
    return effect != null && TimeUtils.millis() < startMillis + sound.getLength();
  }

  public void play(SoundId effect, int priority, float pitch) {
    // Equal or higher priority always interrupts; lower priority is dropped only while another
    // sound is still playing.
    if (isBusy() && priority < this.priority) {
      return;
    }

    stop();

    sound = assets.getSound(effect);
    this.effect = effect;
    this.priority = priority;
    this.startMillis = TimeUtils.millis();

    // Pitch is clamped to 0.5..2, e.g. 3 becomes 2.
    float p = Math.max(.5f, Math.min(2f, pitch));
    sound.play(volume, p, 0);
  }

  public void setVolume(float volume) {
    this.volume = volume;
    if (volume == 0f) stop();
  }

  public void stop() {
    if (sound != null) {
      sound.stop();
      sound = null;
      effect = null;
    }
  }
}
