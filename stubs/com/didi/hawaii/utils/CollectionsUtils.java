// Stand-in for the engine's collection helper (com.didi.hawaii.utils.CollectionsUtils, not served).
package com.didi.hawaii.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-tolerant helpers: null counts as empty with size zero; getMapString gives "null" for null.
 */
public final class CollectionsUtils {
    private CollectionsUtils() {
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(java.util.Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static String getMapString(Map<?, ?> map) {
        return String.valueOf(map);
    }

    public static int size(byte[] b) {
        return b == null ? 0 : b.length;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
