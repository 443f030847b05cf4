/*
 * Wraps a libGDX Sound and adds a fixed length, which Assets reads from sfx.txt. Every Sound
 * method forwards to the wrapped instance unchanged, including the ids returned by play and loop,
 * so those ids work with the per-instance methods here.
 */
package app.assets;

import com.badlogic.gdx.audio.Sound;

public class TimedSound implements Sound {

    private final Sound sound;
    /**
     * Length as given in sfx.txt; its unit is whatever that file uses, and nothing here checks it
     * against the audio itself.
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
        // Releases the wrapped sound; Assets.dispose calls this for each loaded sound.
        sound.dispose();
    }

    /**
     * The only method beyond the Sound interface.
     */
    public long getLength() {
        return length;
    }

    @Override
    public void stop() {
        sound.stop();
    }

    @Override
    public long play() {
        return sound.play();
    }

    @Override
    public long play(float volume) {
        return sound.play(volume);
    }

    @Override
    public long loop() {
        return sound.loop();
    }

    @Override
    public long loop(float volume) {
        return sound.loop(volume);
    }

    @Override
    public long loop(float volume, float pitch, float pan) {
        return sound.loop(volume, pitch, pan);
    }

    @Override
    public void pause() {
        sound.pause();
    }

    @Override
    public void resume() {
        sound.resume();
    }

    @Override
    public void stop(long soundId) {
        sound.stop(soundId);
    }

    @Override
    public void pause(long soundId) {
        sound.pause(soundId);
    }

    @Override
    public void resume(long soundId) {
        sound.resume(soundId);
    }

    @Override
    public void setLooping(long soundId, boolean looping) {
        sound.setLooping(soundId, looping);
    }

    @Override
    public void setPitch(long soundId, float pitch) {
        sound.setPitch(soundId, pitch);
    }

    @Override
    public void setVolume(long soundId, float volume) {
        sound.setVolume(soundId, volume);
    }

    @Override
    public void setPan(long soundId, float pan, float volume) {
        sound.setPan(soundId, pan, volume);
    }
}
