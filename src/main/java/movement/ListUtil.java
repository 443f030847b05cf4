package movement;

import java.util.List;

import app.state.ImmutableLists;

public final class ListUtil
{
    // wraps a single element in a list
    public static List toList(Object element)
    {
        // A raw List, so callers see the element only as Object.
        return ImmutableLists.copyOf(new Object[]{element});
    }
}
