/*
 * Declares the device, system and app queries that an implementing class must provide: model and
 * version, device IDs, screen size and density, network and GPS state, installed packages and root
 * status. Several queries come in pairs with an Async variant, and getVersionName comes both with
 * and without a Context argument.
 */
package com.didi.commoninterfacelib.config;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Device and app facts that the host app provides through the ServiceLocator.
 */
public interface ISystemUtil {
    String getModel();

    String getVersion();

    String getDeviceTime();

    String getIMEI();

    String getIMEIAsync();

    String getIMSI();

    String getCPUSerialno();

    String getCPUSerialnoAsync();

    String getAndroidID();

    String getMacSerialno();

    String getMacSerialnoAsync();

    int getScreenWidth();

    int getScreenHeight();

    int getScreenDpi();

    String getVersionName();

    String getVersionName(Context context);

    String getChannelId();

    String getAllInstalledPkg();

    PackageInfo getPackageApkInfo(String pkgName);

    boolean needDownOrUpdate(String pkgname, int vercode);

    String getNetworkType();

    boolean isWifiEnabled();

    boolean isGpsEnabled();

    String getLastModifiedMD5Str();

    String getLastModifiedMD5StrAsync();

    String getPhoneNumber();

    boolean isRoot();

    boolean isRootAsync();
}
