// Temporary smallest form of the map part's first-commit DiMap (com.fenrano.api.maps.DiMap), which is not
// in this part's build yet: the wrapped engine map and its UI settings. Deleted when the map part's DiMap joins.
package com.fenrano.api.maps;

import com.didi.map.outer.map.DidiMap;

public class DiMap {
    private final DidiMap map;
    private final UiSettings uiSettings = new UiSettings();

    public DiMap(DidiMap map) {
        this.map = map;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    DidiMap getMap() {
        return map;
    }
}
