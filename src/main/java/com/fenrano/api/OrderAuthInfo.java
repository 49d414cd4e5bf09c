/*
 * Holds a phone, an order id, a GpsLocation authToken and an optional authMode for an order, built
 * either directly or through a chainable builder that gathers each field before build.
 */
package com.fenrano.api;

public class OrderAuthInfo {
    String phone;
    String orderId;
    GpsLocation authToken;
    Integer authMode;

    /**
     * Leaves authMode null; only the builder can set it, through the private constructor.
     */
    public OrderAuthInfo(String phone, String orderId, GpsLocation authToken) {
        this.phone = phone;
        this.orderId = orderId;
        this.authToken = authToken;
    }

    private OrderAuthInfo(String phone, String orderId, GpsLocation authToken , Integer authMode) {
        this.phone = phone;
        this.orderId = orderId;
        this.authToken = authToken;
        this.authMode = authMode;
    }

    /**
     * Each setter returns the same builder so calls chain; any field never set stays null in the
     * built object.
     */
    public static class OrderAuthInfoBuilder {
        private String phone;
        private String orderId;
        private GpsLocation authToken;
        private Integer authMode;

        public OrderAuthInfoBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public OrderAuthInfoBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public OrderAuthInfoBuilder setAuthToken(GpsLocation authToken) {
            this.authToken = authToken;
            return this;
        }

        public OrderAuthInfoBuilder setAuthMode(Integer authMode) {
            this.authMode = authMode;
            return this;
        }

        public OrderAuthInfo build() {
            return new OrderAuthInfo(phone, orderId, authToken, authMode);
        }
    }
}
