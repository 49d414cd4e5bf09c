package com.fenrano.api;

import android.content.Context;

/**
 * Provided by the host app (as a service): whether the driver uses the driving recorder service.
 */
public interface RecorderServiceChecker {
    boolean useDriverRecorderService(Context context);
}
