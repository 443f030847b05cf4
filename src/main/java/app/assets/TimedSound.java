package app.assets;

import com.badlogic.gdx.audio.Sound;

/**
 * A Sound decorator that also carries the length read from sfx.txt.
 */
public class TimedSound implements Sound {

    private final Sound sound;
    /**
     * Kept in whatever unit sfx.txt uses; it is never converted here.
     */
    private final long length;

    public TimedSound(Sound sound, long length) {
        this.sound = sound;
        this.length = length;
    }

    @Override
    public long play(float volume, float pitch, float pan) {
        return sound.play(volume, pitch, pan);
    }

    @Override
    public void dispose() {
        sound.dispose();
    }

    public long getLength() {
        return length;
    }

    @Override
    public void stop() {
        sound.stop();
    }
}
