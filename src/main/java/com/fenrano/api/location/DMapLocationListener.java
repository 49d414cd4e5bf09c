package com.fenrano.api.location;

/**
 * Receives each fix, or an error location (getErrorCode not SUCCESS), of a DMapLocationClient.
 */
public interface DMapLocationListener {
    void onLocationChanged(DMapLocation location);
}
