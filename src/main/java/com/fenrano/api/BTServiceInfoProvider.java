package com.fenrano.api;

import android.content.Context;

/**
 * Tells whether the driver's recorder service should run.
 */
public interface BTServiceInfoProvider {
    boolean useDriverRecorderService(Context context);
}
