package com.fenrano.api;

import java.util.Collection;

/**
 * Collection checks used by the navigation views and presenter.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
