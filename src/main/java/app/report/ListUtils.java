package app.report;

import java.util.Collection;
import java.util.List;

/** Null-safe list helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int getSize(Collection<?> list) {
        return size(list);
    }

    /** The item at index, or null when the index is outside the list. */
    public static <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
