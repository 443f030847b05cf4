/*
 * Gives two shared libGDX power-of-two curves under fade names.
 */
package anim;

import com.badlogic.gdx.math.Interpolation;

/**
 * The curves FadingLabel squeezes its text with; each runs from 0 to 1.
 */
public final class Interpolations {

    /**
     * pow2In starts slowly and speeds up, so most of the change comes near 1.
     */
    public static Interpolation fadeOut() {
        return Interpolation.pow2In;
    }

    /**
     * pow2Out is the mirror image: fast at first, then easing into 1.
     */
    public static Interpolation fadeIn() {
        return Interpolation.pow2Out;
    }
}
