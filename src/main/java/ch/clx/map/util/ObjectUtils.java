package ch.clx.map.util;

import java.util.Collection;

/**
 * Null-safe checks on objects.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
