/*
 * Gathers exactly seven objects into one list, passed as an array to ImmutableLists.copyOf.
 */
package app.menu;

import app.state.ImmutableLists;

import java.util.List;

public final class ObjectLists {
    /**
     * Returns a raw List.
     */
    public static List listOf(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        return ImmutableLists.copyOf(new Object[] { first, second, third, fourth, fifth, sixth, seventh});
    }
}
