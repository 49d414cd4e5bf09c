/*
 * Holds the state of one order: start and end places, order, driver and passenger ids, business
 * type, stage, caller id, token, phone, a route switch and an expected route id. An
 * OrderContextBuilder collects the values, and the constructor copies them once. After that every
 * field stays mutable through its setter. PlaceInfo carries a coordinate pair with a name, a uid
 * and a selection flag.
 */
package com.fenrano.api;

/**
 * 订单上下文
 */
public class OrderContext {

    // 起点
    private PlaceInfo fromPlace;

    // 终点
    private PlaceInfo toPlace;

    // 订单 ID
    private String orderId = "";
    // 司机 ID
    private long driverId;
    // 订单类型
    private int bizType;
    // 订单阶段
    private int orderStage;
    // 调用方 ID
    private String callerId = "";
    // 身份验证 token
    private String token = "";
    // 用户电话
    private String phone = "";
    // 乘客 ID
    private long passengerId;

    /**
     * False unless the builder or setRouteEnabled turns it on.
     */
    private boolean routeEnabled;

    /**
     * 0 when the builder never set it.
     */
    private long expectedRouteId;

    /**
     * Overwrites every field initializer with the builder's value, so the empty-string defaults
     * above survive only when the builder itself holds empty strings. A builder whose setOrderId
     * was never called yields an orderId of null, not an empty string; the same holds for
     * callerId, token and phone.
     */
    public OrderContext(OrderContextBuilder builder) {
        this.fromPlace = builder.fromPlace;
        this.toPlace = builder.toPlace;
        this.orderId = builder.orderId;
        this.driverId = builder.driverId;
        this.bizType = builder.bizType;
        this.orderStage = builder.orderStage;
        this.callerId = builder.callerId;
        this.token = builder.token;
        this.phone = builder.phone;
        this.passengerId = builder.passengerId;
        this.routeEnabled = builder.routeEnabled;
        this.expectedRouteId = builder.expectedRouteId;
    }

    public PlaceInfo getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(PlaceInfo mFromPlace) {
        this.fromPlace = mFromPlace;
    }

    public PlaceInfo getToPlace() {
        return toPlace;
    }

    public void setToPlace(PlaceInfo mToPlace) {
        this.toPlace = mToPlace;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns an empty string whatever setPhone or the builder stored; the phone field is written
     * but nothing in this class reads it.
     */
    public String getPhone() {
        return "";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(long passengerId) {
        this.passengerId = passengerId;
    }

    public boolean isRouteEnabled() {
        return routeEnabled;
    }

    public void setRouteEnabled(boolean routeEnabled) {
        this.routeEnabled = routeEnabled;
    }

    public long getExpectedRouteId() {
        return expectedRouteId;
    }

    public void setExpectedRouteId(long expectedRouteId) {
        this.expectedRouteId = expectedRouteId;
    }

    /**
     * Its fields are private and reachable only through the chained setters. Unset strings stay
     * null and unset numbers 0, and build passes them on unchanged. build can be called
     * repeatedly; each call returns a new context that shares the same PlaceInfo objects.
     */
    public static final class OrderContextBuilder {

        private PlaceInfo fromPlace;

        private PlaceInfo toPlace;

        private String orderId;
        private long driverId;
        private int bizType;
        private int orderStage;
        private String callerId;
        private String token;
        private String phone;
        private long passengerId;

        private boolean routeEnabled;

        private long expectedRouteId;

        public OrderContextBuilder setFromPlace(PlaceInfo fromPlace) {
            this.fromPlace = fromPlace;
            return this;
        }

        public OrderContextBuilder setToPlace(PlaceInfo toPlace) {
            this.toPlace = toPlace;
            return this;
        }

        public OrderContextBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public OrderContextBuilder setDriverId(long driverId) {
            this.driverId = driverId;
            return this;
        }

        public OrderContextBuilder setBizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        public OrderContextBuilder setOrderStage(int orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public OrderContextBuilder setCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public OrderContextBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public OrderContextBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public OrderContextBuilder setPassengerId(long passengerId) {
            this.passengerId = passengerId;
            return this;
        }

        public OrderContextBuilder setRouteEnabled(boolean routeEnabled) {
            this.routeEnabled = routeEnabled;
            return this;
        }

        public OrderContextBuilder setExpectedRouteId(long expectedRouteId) {
            this.expectedRouteId = expectedRouteId;
            return this;
        }

        public OrderContext build() {
            return new OrderContext(this);
        }
    }

    /**
     * Fields are package-private, so classes in com.fenrano.api can read and write them without the
     * accessors. All start at 0 or null.
     */
    public static class PlaceInfo {
        /**
         * Coordinates are stored as float, which keeps about seven significant digits, so a
         * latitude such as 39.9087654 may come back slightly rounded.
         */
        float lat;
        float lng;
        String name;
        String UID; //poi id
        String chooseFlag;

        public float getLat() {
            return lat;
        }

        public void setLat(float lat) {
            this.lat = lat;
        }

        public float getLng() {
            return lng;
        }

        public void setLng(float lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getChooseFlag() {
            return chooseFlag;
        }

        public void setChooseFlag(String chooseFlag) {
            this.chooseFlag = chooseFlag;
        }
    }
}
