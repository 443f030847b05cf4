/*
 * Copies an array into a new list and returns it as a read-only list.
 */
package app.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Builds unmodifiable lists that hold no null elements. */
public final class ImmutableLists {

    public static List copyOf(Object[] data) {
        List result = new ArrayList(data.length);
        for (Object o : data) {
            // A null element throws NullPointerException here, so no list is returned.
            result.add(Objects.requireNonNull(o));
        }
        return Collections.unmodifiableList(result);
    }
}
