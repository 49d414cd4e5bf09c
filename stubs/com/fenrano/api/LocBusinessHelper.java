// Temporary smallest form of the location part's first-commit LocBusinessHelper, not in this part's build yet:
// no location history is kept. Deleted when the location part's LocBusinessHelper joins.
package com.fenrano.api;

import java.util.Collections;
import java.util.List;

public class LocBusinessHelper {
    private static final LocBusinessHelper INSTANCE = new LocBusinessHelper();

    public static LocBusinessHelper getInstance() {
        return INSTANCE;
    }

    public List<DidiLocation> getLatestLocations(int count) {
        return Collections.emptyList();
    }
}
