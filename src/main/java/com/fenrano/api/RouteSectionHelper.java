package com.fenrano.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sections the engine reports on routes other than the navigated one: for each route, the colour of each
 * section paired with the shape point it starts at. A new report replaces the route's earlier one.
 */
class RouteSectionHelper {
    private final Map<String, List<int[]>> sections = new HashMap<>();

    /** Colours and point indexes are paired in order; an unpaired tail of either list is dropped. */
    void addRouteSections(String routeId, ArrayList<Integer> color, ArrayList<Integer> coorIdx) {
        if (routeId == null) {
            return;
        }
        int count = color == null || coorIdx == null ? 0 : Math.min(color.size(), coorIdx.size());
        List<int[]> routeSections = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            routeSections.add(new int[]{color.get(i), coorIdx.get(i)});
        }
        sections.put(routeId, Collections.unmodifiableList(routeSections));
    }
}
