package com.fenrano.api;

import android.content.Context;

/**
 * The signed-in user as the map SDK needs it.
 */
public interface UserInfoProvider {
    String getUserId();

    String getPhoneNumber();

    String getToken();

    String getUserName();

    int getCityId();

    int getAuthType();

    int getBizType();

    int getBusinessID();

    String getCityName();

    String getAppVersion(Context context);
}
