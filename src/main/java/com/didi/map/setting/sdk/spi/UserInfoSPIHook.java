/*
 * Keeps one shared, mutable user info object whose id, phone number and token are filled by static
 * setters. registerUserInfo registers it as the UserInfoProvider. The registered supplier returns
 * that same object, so values set before or after registration are both seen by consumers. The
 * remaining getters return fixed values: empty strings, 0, and 30022 for both biz type and
 * business id.
 */
package com.didi.map.setting.sdk.spi;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceRegistry;
import com.fenrano.api.UserInfoProvider;

public class UserInfoSPIHook {

    private static UserInfo userInfo = new UserInfo();

    public static void setDriverId(String uid) {
        userInfo.userId = uid;
    }

    public static void setPhoneNumber(String phoneNumber) {
        userInfo.phoneNumber = phoneNumber;
    }

    public static void setToken(String token) {
        userInfo.token = token;
    }

    /**
     * spi注册该hook类
     */
    public static void registerUserInfo() {
        // The lambda reads the static field on each call rather than copying its values, so later
        // setter calls stay visible.
        ServiceRegistry.register(UserInfoProvider.class, UserInfoProvider.class,
                () -> userInfo);
    }


    static class UserInfo implements UserInfoProvider {
        /**
         * Fields start as empty strings, so the getters return "" rather than null until a setter
         * runs.
         */
        public String userId = "";
        public String phoneNumber = "";
        public String token = "";

        private UserInfo() {
        }

        @Override
        public String getUserId() {
            return this.userId;
        }

        @Override
        public String getPhoneNumber() {
            return this.phoneNumber;
        }

        @Override
        public String getToken() {
            return this.token;
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public int getCityId() {
            return 0;
        }

        @Override
        public int getAuthType() {
            return 0;
        }

        @Override
        public int getBizType() {
            return 30022;
        }

        @Override
        public int getBusinessID() {
            return 30022;
        }

        @Override
        public String getCityName() {
            return "";
        }

        @Override
        public String getAppVersion(Context context) {
            return "";
        }
    }
}
