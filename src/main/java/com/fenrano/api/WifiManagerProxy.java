/*
 * Process-wide singleton that forwards each Wi-Fi query to a WifiScanner taken from
 * WifiWrapperFactory.getDefault() during init. The nested holder class creates the single instance
 * the first time getInstance runs. The wrapper field is written and read under the instance lock,
 * and init must run before any query, because the field starts null.
 */
package com.fenrano.api;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public class WifiManagerProxy implements WifiScanner {


	private WifiManagerProxy() {
	}

	public static WifiManagerProxy getInstance() {

		return SingletonHolder.INSTANCE;
	}

	static class SingletonHolder {
		static final WifiManagerProxy INSTANCE = new WifiManagerProxy();

		private SingletonHolder() {
		}
	}

	/**
	 * Stays null until init. A query made before that throws NullPointerException.
	 */
	private WifiScanner wifiWrapper;

	private synchronized void initWrapper(Context context) {
		LogUtil.forceLogBamai("initDefaultImpl WifiManagerWrapper V3");
		wifiWrapper = WifiWrapperFactory.getDefault();
	}

	private synchronized WifiScanner getWrapper() {

		return wifiWrapper;
	}

	@Override
	public void init(Context context) {
		initWrapper(context);
		// Calling init again fetches the default wrapper afresh and runs that wrapper's init.
		getWrapper().init(context);
	}

	@Override
	public WifiInfo getConnectionInfo() {

		return getWrapper().getConnectionInfo();
	}

	@Override
	public List<ScanResult> getScanResults() {

		return getWrapper().getScanResults();
	}

	@Override
	public boolean isWifiEnabled() {

		return getWrapper().isWifiEnabled();
	}

}
