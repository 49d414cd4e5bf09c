// Temporary smallest form of the location part's first-commit DidiLocationManager, not in this part's build yet:
// no fix is known and no fix is delivered. Deleted when the location part's DidiLocationManager joins.
package com.fenrano.api;

import android.content.Context;

public class DidiLocationManager {
    private static DidiLocationManager instance;

    public static synchronized DidiLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new DidiLocationManager();
        }
        return instance;
    }

    public DidiLocation getLastLocation() {
        return null;
    }

    public int requestLocation(LocationListener2 listener) {
        return 0;
    }

    public int cancelLocationRequest(LocationListener2 listener, String tag) {
        return 0;
    }
}
