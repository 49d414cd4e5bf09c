/*
 * User and device details handed to setUserInfo; DefaultApolloApi discards them.
 */
package com.fenrano.api;

public interface UserInfo {
    String getUid();

    String getCity();

    String getAppVersion();

    String getDeviceId();

    String getSessionId();

    String getLang();

    String getPhone();

    String getToken();
}
