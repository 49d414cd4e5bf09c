// Stand-in for the engine's collection helper (com.didi.hawaii.utils.CollectionsUtils, not served).
package com.didi.hawaii.utils;

import java.util.Collection;
import java.util.Map;

public final class CollectionsUtils {
    private CollectionsUtils() {
    }

    public static String getMapString(Map<?, ?> map) {
        return String.valueOf(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
