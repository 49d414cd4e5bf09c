/*
 * Holds one driver's identity, client and order fields as a mutable bean that the route requesters
 * read. The constructors copy each argument exactly as given, and each setter overwrites one
 * field.
 */
package com.fenrano.api;

/**
 * Holds the driver and order fields for route requests. source selects the route URL in
 * RetryingRouteRequester: 10000, the 9000-9998 range, and 9006 within that range.
 */
public class DriverParams {

    /**
     * Fields start as empty strings or 0, so an object made by the private constructor holds no
     * nulls. The public constructors replace these values with whatever is passed, null included.
     */
    private String ticket = "";             // 用户ticket
    private String phone = "";              // 用户手机号
    private String userId = "";             // 司机id
    private String didiVersion = "";        // 版本号
    private String cityId = "";             // 城市id
    private int bizType = 0;                // 业务类型
    /**
     * Has no initializer, so it stays 0 unless it is set. RetryingRouteRequester sends 0 to its
     * default route URL, like any other value outside its special cases.
     */
    private int source;                     // 来源
    private String dispatchId = "";         // 服务单号
    private String dispatchType = "";      // 服务单类型
    private String plateNumber = "";        // 车牌号

    /**
     * Private, so other classes must build instances through one of the public constructors.
     */
    private DriverParams() {}

    /**
     * Leaves plateNumber at its empty-string default. Use the ten-argument form or setPlateNumber
     * to supply it.
     */
    public DriverParams(String ticket, String phone, String userId, String didiVersion, String cityId, int bizType, int source, String dispatchId, String dispatchType) {
        this.ticket = ticket;
        this.phone = phone;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.source = source;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
    }

    public DriverParams(String ticket, String phone, String userId, String didiVersion, String cityId, int bizType,
                        int source, String dispatchId, String dispatchType, String plateNumber) {
        this.ticket = ticket;
        this.phone = phone;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.source = source;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
        this.plateNumber = plateNumber;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getPhone() {
        return "";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDidiVersion() {
        return didiVersion;
    }

    public void setDidiVersion(String didiVersion) {
        this.didiVersion = didiVersion;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getSource() {
        return source;
    }

    /**
     * Changing source after a requester is built does not change its URL. RetryingRouteRequester
     * picks the URL only once, in its constructor.
     */
    public void setSource(int source) {
        this.source = source;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public String toString() {
        // Prints neither phone nor plateNumber. dispatchType is printed without the quotes that
        // the other string fields get.
        return "DriverParams{" +
                "ticket='" + ticket + '\'' +
                ", userId='" + userId + '\'' +
                ", didiVersion='" + didiVersion + '\'' +
                ", cityId='" + cityId + '\'' +
                ", bizType=" + bizType +
                ", source=" + source +
                ", dispatchId='" + dispatchId + '\'' +
                ", dispatchType=" + dispatchType +
                '}';
    }
}
