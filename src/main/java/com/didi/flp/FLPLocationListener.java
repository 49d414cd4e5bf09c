package com.didi.flp;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

/**
 * Output of the fused provider: a system fix passed through, a fused (VDR) fix, or an error.
 */
public interface FLPLocationListener {
    void onLocationChanged(Location location);

    void onDLocationChanged(DLocation location);

    void onLocationError(int errorType);
}
