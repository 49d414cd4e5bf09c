/*
 * Adapts an IDMapCommonInfoDelegate to CommonInfoProvider by forwarding each getter, and returns
 * fixed fallbacks instead of throwing when the delegate is null.
 */
package com.fenrano.api.track.internal;

import com.fenrano.api.CommonInfoProvider;
import com.fenrano.api.track.IDMapCommonInfoDelegate;

/**
 * 轨迹 SDK 公共信息代理
 */
public class TrackCommonInfoDelegate implements CommonInfoProvider {

    private final IDMapCommonInfoDelegate mDelegate;

    public TrackCommonInfoDelegate(IDMapCommonInfoDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public String getPhone() {
        return mDelegate == null ? "" : mDelegate.getPhone();
    }

    @Override
    public String getUid() {
        // With no delegate the uid falls back to the string "0", not to an empty string as the
        // phone and token do.
        return mDelegate == null ? "0" : mDelegate.getUid();
    }

    @Override
    public String getToken() {
        return mDelegate == null ? "" : mDelegate.getToken();
    }

    @Override
    public long getCityId() {
        return mDelegate == null ? 0 : mDelegate.getCityId();
    }

    @Override
    public long getCountryId() {
        return mDelegate == null ? 0 : mDelegate.getCountryId();
    }

}
