/*
 * A mutable, chainable holder for the inputs of every route request in this package: create()
 * returns an empty instance, every setter returns this, and each pinger reads only the getters it
 * needs. Wrapper fields that are never set stay null, and the pingers treat null as "leave out".
 * It also implements Parcelable, writing the fields in a fixed order and reading them back in that
 * same order, with a flag byte before each nullable number or boolean.
 */
package com.fenrano.api.mapwebsdk.service.routeplanning;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 路径规划参数，用于组装单组或多组起终点的请求。
 * 驾车路径规划必填：起点、终点、规划类型（TYPE_PICKUP 或 TYPE_DROPOFF）。
 * <p>
 * 公交路线规划的参数：
 * - origin: 起点（必填）
 * - destination: 终点（必填）
 * - city: 城市（必填）
 * - strategy: 公交换乘策略（可选），见 BUS_STRATEGY_* 常量
 * - route_num: 返回路线数量（可选）
 * - departure_time: 出发时间（可选）
 */
public final class RouteParams implements Parcelable {

    /** 规划类型：接送 */
    public static final String TYPE_PICKUP = "0";
    /** 规划类型：送达 */
    public static final String TYPE_DROPOFF = "1";

    // 驾车路线规划策略常量
    /** 默认策略 */
    public static final String DRIVING_STRATEGY_DEFAULT = "1";
    /** 时间优先 */
    public static final String DRIVING_STRATEGY_TIME_FIRST = "2";
    /** 高速优先 */
    public static final String DRIVING_STRATEGY_HIGHWAY_FIRST = "11";
    /** 短距离优先 */
    public static final String DRIVING_STRATEGY_SHORT_DISTANCE = "5";
    /** 不走高速 */
    public static final String DRIVING_STRATEGY_NO_HIGHWAY = "13";

    // 公交路线规划策略常量（int类型）
    /** 0: 推荐方案 */
    public static final int BUS_STRATEGY_RECOMMEND = 0;
    /** 1: 最快捷方案 */
    public static final int BUS_STRATEGY_FASTEST = 1;
    /** 2: 最少步行方案 */
    public static final int BUS_STRATEGY_MIN_WALK = 2;
    /** 3: 最少换乘方案 */
    public static final int BUS_STRATEGY_MIN_TRANSFER = 3;
    /** 4: 不乘坐地铁方案 */
    public static final int BUS_STRATEGY_NO_SUBWAY = 4;
    /** 5: 地铁优先方案 */
    public static final int BUS_STRATEGY_SUBWAY_FIRST = 5;

    /**
     * Coordinates as text. The bicycling, walking and transit pingers trim them, while the driving
     * pinger sends them as given.
     */
    private String origin;
    private String destination;
    /**
     * The driving pinger checks this against TYPE_PICKUP and TYPE_DROPOFF and always sends it. The
     * other pingers ignore it.
     */
    private String routeplanType;
    /**
     * Sent by the driving and transit pingers when it is set. The walking and bicycling requests
     * ignore it.
     */
    private Long departureTime;
    /**
     * Like needPolyline, this is sent only in driving packs and left out when null.
     */
    private Integer etaStrategy;
    private Boolean needPolyline;
    /** 途经点 */
    private String waypoints;
    /** 驾车路线规划策略，见 DRIVING_STRATEGY_* 常量；空则不传 */
    private String drivingStrategy;
    /** 额外返回字段；空则不传 */
    private String showFields;

    // 公交路线规划相关参数
    /** 城市（公交路线规划必填） */
    private String city;

    /**
     * Transit transfer strategy, one of the BUS_STRATEGY_* values. Only the bus pinger sends it,
     * under the key strategy, which is also the key the driving pinger uses for drivingStrategy.
     */
    private Integer strategy;

    /**
     * Number of routes. The bus pinger clamps it to 1..10, while the driving pinger passes it
     * unchanged, so 20 reaches the driving service as 20.
     */
    private Integer routeNum;

    /**
     * Private, so instances come only from create() or from a Parcel.
     */
    private RouteParams() {}

    /**
     * The only public way to get a fresh instance, and every field in it starts null.
     */
    public static RouteParams create() {
        return new RouteParams();
    }

    public RouteParams setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public RouteParams setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    /** 规划类型：TYPE_PICKUP(0) / TYPE_DROPOFF(1) */
    public RouteParams setRouteplanType(String routeplanType) {
        this.routeplanType = routeplanType;
        return this;
    }

    /** 出发时间 */
    public RouteParams setDepartureTime(Long departureTime) {
        this.departureTime = departureTime;
        return this;
    }

    /** ETA 策略 */
    public RouteParams setEtaStrategy(Integer etaStrategy) {
        this.etaStrategy = etaStrategy;
        return this;
    }

    /** 是否返回轨迹信息 */
    public RouteParams setNeedPolyline(Boolean needPolyline) {
        this.needPolyline = needPolyline;
        return this;
    }

    /** 途经点 */
    public RouteParams setWaypoints(String waypoints) {
        this.waypoints = waypoints;
        return this;
    }

    /** 驾车路线规划策略，使用 DRIVING_STRATEGY_* 常量；空则不传 */
    public RouteParams setDrivingStrategy(String drivingStrategy) {
        this.drivingStrategy = drivingStrategy;
        return this;
    }

    /** 额外返回字段；空则不传 */
    public RouteParams setShowFields(String showFields) {
        this.showFields = showFields;
        return this;
    }

    /**
     * 设置城市（公交路线规划必填）
     * @param city 城市名称或城市ID
     */
    public RouteParams setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * 设置公交换乘策略（可选）
     * @param strategy 公交换乘策略，参考 BUS_STRATEGY_* 常量
     */
    public RouteParams setStrategy(Integer strategy) {
        this.strategy = strategy;
        return this;
    }

    /**
     * 设置返回路线数量（可选）
     * @param routeNum 路线数量
     */
    public RouteParams setRouteNum(Integer routeNum) {
        this.routeNum = routeNum;
        return this;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getRouteplanType() {
        return routeplanType;
    }

    public Long getDepartureTime() {
        return departureTime;
    }

    public Boolean getNeedPolyline() {
        return needPolyline;
    }

    public Integer getEtaStrategy() {
        return etaStrategy;
    }

    public String getWaypoints() {
        return waypoints;
    }

    public String getDrivingStrategy() {
        return drivingStrategy;
    }

    public String getShowFields() {
        return showFields;
    }

    public String getCity() {
        return city;
    }

    public Integer getStrategy() {
        return strategy;
    }

    public Integer getRouteNum() {
        return routeNum;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must be
     * added at the same position in both. Before each nullable number or boolean, a byte of 0
     * means null and any other byte means the value follows.
     */
    protected RouteParams(Parcel in) {
        origin = in.readString();
        destination = in.readString();
        routeplanType = in.readString();
        departureTime = in.readByte() == 0 ? null : in.readLong();
        needPolyline = in.readByte() == 0 ? null : in.readBoolean();
        etaStrategy = in.readByte() == 0 ? null : in.readInt();
        waypoints = in.readString();
        drivingStrategy = in.readString();
        showFields = in.readString();
        city = in.readString();
        strategy = in.readByte() == 0 ? null : in.readInt();
        routeNum = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset string fields come back as null without a flag byte.
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeString(routeplanType);
        writeNullableLong(dest, departureTime);
        writeNullableBoolean(dest, needPolyline);
        writeNullableInteger(dest, etaStrategy);
        dest.writeString(waypoints);
        dest.writeString(drivingStrategy);
        dest.writeString(showFields);
        dest.writeString(city);
        writeNullableInteger(dest, strategy);
        writeNullableInteger(dest, routeNum);
    }

    /**
     * Writes 0 for null, or 1 followed by the value. The constructor depends on this layout; for
     * example, a Long of 5 is written as byte 1 and then long 5.
     */
    private void writeNullableLong(Parcel dest, Long value) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(value);
        }
    }

    private void writeNullableBoolean(Parcel dest, Boolean value) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeBoolean(value);
        }
    }

    private void writeNullableInteger(Parcel dest, Integer value) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(value);
        }
    }

    /**
     * Required by Parcelable. It rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<RouteParams> CREATOR = new Creator<RouteParams>() {
        @Override
        public RouteParams createFromParcel(Parcel in) {
            return new RouteParams(in);
        }

        @Override
        public RouteParams[] newArray(int size) {
            return new RouteParams[size];
        }
    };
}
