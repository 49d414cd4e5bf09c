/*
 * Reports location stats for a sampled share of the fixes it receives. start() registers it for
 * fixes only when the sample percentage is positive, and stop() undoes this. For each sampled fix,
 * onLocation packages the previous fix as a "gps" DidiLocation. It then posts work to the
 * background executor, which reads the cached system NLP location and sends a NetLocator request
 * with the current fix as the fused location. The previous fix is replaced after every callback,
 * sampled or not.
 */
package com.fenrano.api;

import com.didi.vdr.omegautils.OmegaUtils;
import android.content.Context;
import android.location.Location;

/**
 * 按采样比例上报融合定位结果、上一次定位和缓存中的最新定位
 */
public class LocationStatRequester implements GpsManager.LocationCallback {

    /**
     * Read once when the class loads, so later config changes have no effect on a running process.
     */
    private static final int samplePercent = LocsdkConfig.getInstance().getNlpRequestStatPercent();

    private Context mContext;

    /**
     * Holds the fix from the previous callback; it is null until the first one arrives.
     */
    private volatile TimedLocation lastLocation = null;

    LocationStatRequester(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void start() {
        LogUtil.forceLogBamai("DIDINLPStatRequester start percent=" + samplePercent);
        if (samplePercent > 0) {
            BackgroundExecutor.getInstance().start();
            GpsManager.getInstance().addLocationCallback(mContext, this);
        }
    }

    public void stop() {
        LogUtil.forceLogBamai("DIDINLPStatRequester stop percent=" + samplePercent);
        if (samplePercent > 0) {
            BackgroundExecutor.getInstance().stop();
            GpsManager.getInstance().removeLocationCallback(mContext, this);
        }
    }

    @Override
    public void onLocation(final TimedLocation result) {
        if (OmegaUtils.isSampledByPercent(samplePercent)) {
            // Taken before lastLocation is overwritten below. On the first callback it is null, so
            // the stat location gets a null location and a local time of 0.
            final TimedLocation previous = lastLocation;
            final DidiLocation statLocation = DidiLocation.fromLocation(
                    previous != null ? previous.getLocation() : null,
                    "gps",
                    LocationUtils.getCoordinateType(),
                    previous != null ? previous.getLocalTime() : 0L);

            BackgroundExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    TimedLocation nlpResult = SystemNlpCache.getInstance().getNlpLocation();
                    final Location location = (null != nlpResult) ? nlpResult.getLocation() : null;
                    reportStat(result.getLocation(),statLocation,location);
                }
            });
        }
        // 缓存本次定位结果，供下次上报使用
        lastLocation = result;

    }

    private void reportStat(Location location,DidiLocation gpsLocation,
                            final Location nlpLocation) {
        // Checked when the posted task runs, so disabling after posting still suppresses the
        // report.
        if (LocationCallbacks.isDisabled()) {
            return;
        }
        final NetLocator netLocator = new NetLocator(mContext);
        if (netLocator.getLocationRecord().validFlag != LocationSourceType.invalid.ordinal()) {

            netLocator.setNlpLocation(nlpLocation);

            /** 上报融合结果 */
            Location fusedLocation = new Location(location);
            // Converts a copy of the fix, which leaves the callback's Location object unchanged.
            double[] lngLat = CoordinateConverter.convert(fusedLocation.getLongitude(),
                    fusedLocation.getLatitude(), fusedLocation.getAltitude());
            fusedLocation.setLongitude(lngLat[0]);
            fusedLocation.setLatitude(lngLat[1]);

            netLocator.setFusedLocation(fusedLocation, 1);
            netLocator.sendRequest(new LocationResult());
        }

    }
}
