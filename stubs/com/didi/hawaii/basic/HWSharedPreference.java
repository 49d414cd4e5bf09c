// Stand-in for the map engine's shared-preference holder (the engine is not in the tree): the app's own
// preferences file "hawaii", in the application the process runs.
package com.didi.hawaii.basic;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class HWSharedPreference {

    private HWSharedPreference() {
    }

    /** Null while no application is running. */
    public static SharedPreferences getSharePreference() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences("hawaii", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
