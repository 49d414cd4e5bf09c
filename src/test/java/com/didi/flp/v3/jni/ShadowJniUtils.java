package com.didi.flp.v3.jni;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the fused engine's native library didi_loc_flp_v3: the load is skipped, every call
 * is a no-op except that a GPS fix (FlpManager hands it over in GCJ-02) comes straight back as the
 * fused fix, and a licence token is always refused.
 */
@Implements(JniUtils.class)
public class ShadowJniUtils {

    @Implementation
    protected void updateGps(Location location, boolean enabledGetVerticalAccuracyMeters) {
        DLocation fused = new DLocation(location.getLatitude(), location.getLongitude(), location.getTime(), "flp-gps");
        DLocationExtraVDRInfo vdr = new DLocationExtraVDRInfo();
        vdr.setLongitude(location.getLongitude());
        vdr.setLatitude(location.getLatitude());
        vdr.setAltitude(location.getAltitude());
        vdr.setHorizontalAccuracy(location.getAccuracy());
        vdr.setSpeed(location.getSpeed());
        vdr.setVdrBearing(location.getBearing());
        fused.putDLocationExtra(vdr);
        NativeUtils.notifyFuseLocFromNative(fused);
    }

    @Implementation
    protected int updateToken(String token) {
        return -1;
    }
}
