/*
 * Exposes a progress value and a way to reset it; no range is fixed here.
 */
package app.util;

public interface Animated {
    float getProgress();
    void reset();
}
