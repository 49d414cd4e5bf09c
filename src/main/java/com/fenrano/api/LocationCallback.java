/*
 * Declares a package-private single-method callback that receives a wifi location.
 */
package com.fenrano.api;

/**
 * 定位回调接口
 */
interface LocationCallback {

    void onWifiLocation(DidiLocation location);

}
