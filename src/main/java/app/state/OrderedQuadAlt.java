package app.state;

import java.util.List;

/** Immutable ordered quad of objects. */
public final class OrderedQuadAlt {

    /**
     * Order is kept, a null argument throws NullPointerException, and the list cannot be modified.
     */
    public static List of(Object A, Object B, Object C, Object D) {
        return ImmutableLists.copyOf(new Object[] {A, B, C, D});
    }
}
