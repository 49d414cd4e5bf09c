/*
 * Exposes ISystemUtil through a lazily created singleton that resolves the real implementation
 * from ServiceLocator once, in its constructor, and forwards every call to it unchanged. Callers
 * get device, app, network and identifier values without looking up the service themselves.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.didi.commoninterfacelib.config.ISystemUtil;

/**
 * Delegate to {@link ISystemUtil}
 */
public class SystemUtilDelegate implements ISystemUtil {

    /**
     * Created on the first getInstance call and reused afterwards; getInstance takes no lock.
     */
    private static SystemUtilDelegate instance;

    /**
     * Fixed at construction; if ServiceLocator returned null, every forwarded call throws
     * NullPointerException.
     */
    private ISystemUtil systemUtil;

    private SystemUtilDelegate() {
        systemUtil = ServiceLocator.getInstance().getService(ISystemUtil.class);
    }

    public static SystemUtilDelegate getInstance() {
        if (instance == null) {
            instance = new SystemUtilDelegate();
        }
        return instance;
    }

    /**
     * Each method below returns exactly what the located implementation returns, with no caching
     * or defaults, so values and any thrown exceptions come straight from it.
     */
    @Override
    public String getModel() {
        return systemUtil.getModel();
    }

    @Override
    public String getVersion() {
        return systemUtil.getVersion();
    }

    @Override
    public String getDeviceTime() {
        return systemUtil.getDeviceTime();
    }

    @Override
    public String getIMEI() {
        return systemUtil.getIMEI();
    }

    /**
     * Async-named getters are forwarded like the others, and this class adds no threading of its
     * own.
     */
    @Override
    public String getIMEIAsync() {
        return systemUtil.getIMEIAsync();
    }

    @Override
    public String getIMSI() {
        return systemUtil.getIMSI();
    }

    @Override
    public String getCPUSerialno() {
        return systemUtil.getCPUSerialno();
    }

    @Override
    public String getCPUSerialnoAsync() {
        return systemUtil.getCPUSerialnoAsync();
    }

    @Override
    public String getAndroidID() {
        return systemUtil.getAndroidID();
    }

    @Override
    public String getMacSerialno() {
        return systemUtil.getMacSerialno();
    }

    @Override
    public String getMacSerialnoAsync() {
        return systemUtil.getMacSerialnoAsync();
    }

    @Override
    public int getScreenWidth() {
        return systemUtil.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return systemUtil.getScreenHeight();
    }

    @Override
    public int getScreenDpi() {
        return systemUtil.getScreenDpi();
    }

    @Override
    public String getVersionName() {
        return systemUtil.getVersionName();
    }

    @Override
    public String getVersionName(Context context) {
        // The context argument is ignored, so this returns the same as the no-argument
        // getVersionName.
        return systemUtil.getVersionName();
    }

    @Override
    public String getChannelId() {
        return systemUtil.getChannelId();
    }

    @Override
    public String getAllInstalledPkg() {
        return systemUtil.getAllInstalledPkg();
    }

    @Override
    public PackageInfo getPackageApkInfo(String pkgName) {
        // pkgName is passed through as is, and a null result is not replaced.
        return systemUtil.getPackageApkInfo(pkgName);
    }

    @Override
    public boolean needDownOrUpdate(String pkgname, int vercode) {
        return systemUtil.needDownOrUpdate(pkgname, vercode);
    }

    @Override
    public String getNetworkType() {
        return systemUtil.getNetworkType();
    }

    @Override
    public boolean isWifiEnabled() {
        return systemUtil.isWifiEnabled();
    }

    @Override
    public boolean isGpsEnabled() {
        return systemUtil.isGpsEnabled();
    }

    @Override
    public String getLastModifiedMD5Str() {
        return systemUtil.getLastModifiedMD5Str();
    }

    @Override
    public String getLastModifiedMD5StrAsync() {
        return systemUtil.getLastModifiedMD5StrAsync();
    }

    @Override
    public String getPhoneNumber() {
        return systemUtil.getPhoneNumber();
    }

    /**
     * isRoot and isRootAsync each forward to their matching method; the delegate never substitutes
     * one for the other.
     */
    @Override
    public boolean isRoot() {
        return systemUtil.isRoot();
    }

    @Override
    public boolean isRootAsync() {
        return systemUtil.isRootAsync();
    }
}
