// Stand-in for the vendor's device utility (com.didi.sdk.util.SystemUtil): screen density and
// dp conversion from the app context; no device id is handed out.
package com.didi.sdk.util;

import android.content.Context;
import android.os.Looper;

public class SystemUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dip2px(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The device id is not read; an empty id is reported.
     */
    public static String getIMEI() {
        return "";
    }
}
