/*
 * Carries the parameters of one driver route request. Callers fill a DriverRouteParamBuilder
 * through its chained setters and call build; the private constructor then passes every builder
 * field, by position, into the public constructor, which copies each value into its field. The
 * public constructor can also be called directly with the same positional arguments. Most fields
 * are final, but those declared without final, such as plateNumber, tripId and toName, can still
 * be reassigned on a built request. WayPoint and UserIdentity are plain value holders with preset
 * defaults, and toString builds a log line in which the ticket is masked.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.PageType;

import java.util.List;

/**
 * 路线请求参数
 */
public class DriverRouteParamReq {

    public final String orderId; //订单id

    /**
     * Never holds the caller's number: the public constructor ignores its phoneNum argument and
     * always stores an empty string, so a value given to setPhoneNum on the builder is dropped.
     */
    public final String phoneNum; //电话号码

    public final int orderStage; //订单阶段

    public final int bizType; //订单业务类型

    /**
     * Together with toLocation this is what hasFromAndTo checks; both may be null because neither
     * constructor validates them.
     */
    public final GpsLocation fromLocation; //出发点

    public final GpsLocation toLocation; //目的地

    public final int source; //订单来源

    public final String ticket; //鉴权token

    public final String driverId; //司机id

    public final String passengerId; //乘客id

    public final String clientVersion;//版本信息

    /**
     * Holds the same list object the builder held, so later changes to that list show up here; it
     * is null when setWayPoints was never called.
     */
    public final List<WayPoint> wayPoints;

    public final boolean autoNav;//自动导航

    public final String naviEngine; //导航引擎

    public final String traverId;

    public final String dispatchId; //服务派单id

    public final String dispatchType;//服务派单type

    public final String poiId;//poi id

    public final String poiName; //poi名称

    public final String multiRouteTraceId; //多路线服务透传id
    public final String cityId; //城市id

    /**
     * Not final, unlike most fields above, so it can be reassigned after build.
     */
    public String plateNumber; //车牌号

    public String tripId;//行程id

    public String vehicleInfo; //车型信息

    public final boolean manualStartPoint; //司机打点标示
    public final int pointSource;              // 定位点来源

    public String fromCityId; //起点城市编码
    public String toCityId; //终点城市编码

    public String toName;        //目的地名称
    public String toUid;            //目的地poi id
    public String toChooseFlag; //目的地选择标识

    /**
     * Comes from the builder, where it defaults to PageType.UNKNOWN; setPageType can replace it,
     * even with null.
     */
    public final PageType pageType;
    /**
     * Null unless the builder was given one; the UserIdentity defaults apply only once a caller
     * creates an instance.
     */
    public final UserIdentity userIdentity;
    public final List<GpsLocation> extraLocations;
    public boolean requestExtendData; //是否额外请求 路线图层
    public boolean extraFlag;      //扩展字段
    /**
     * 0 when the builder never set it.
     */
    public final long routeIdForInherit;
    /**
     * Neither constructor assigns this field or extraHeaders, so a new request starts with false
     * and null, and callers set them directly on the built object.
     */
    public boolean needAvoid; //是否避让限行
    public java.util.Map<String, String> extraHeaders; //额外请求头

    /**
     * Unpacks the builder into the public constructor. The argument order must match that
     * constructor's parameter list exactly: many neighbouring parameters share the type String or
     * int, so swapping two of them still compiles but puts values in the wrong fields.
     */
    private DriverRouteParamReq(DriverRouteParamBuilder driverRouteParamBuilder) {
        this(driverRouteParamBuilder.fromLocation, driverRouteParamBuilder.toLocation, driverRouteParamBuilder.wayPoints, driverRouteParamBuilder.orderId, driverRouteParamBuilder.phoneNum,
                driverRouteParamBuilder.orderStage, driverRouteParamBuilder.bizType, driverRouteParamBuilder.source, driverRouteParamBuilder.ticket, driverRouteParamBuilder.driverId,
                driverRouteParamBuilder.passengerId, driverRouteParamBuilder.clientVersion, driverRouteParamBuilder.autoNav, driverRouteParamBuilder.traverId
                , driverRouteParamBuilder.naviEngine, driverRouteParamBuilder.dispatchId, driverRouteParamBuilder.dispatchType,
                driverRouteParamBuilder.poiId, driverRouteParamBuilder.poiName, driverRouteParamBuilder.multiRouteTraceId, driverRouteParamBuilder.cityId, driverRouteParamBuilder.requestExtendData
                , driverRouteParamBuilder.toName, driverRouteParamBuilder.toUid, driverRouteParamBuilder.toChooseFlag, driverRouteParamBuilder.plateNumber, driverRouteParamBuilder.tripId
                , driverRouteParamBuilder.manualStartPoint, driverRouteParamBuilder.pointSource, driverRouteParamBuilder.pageType, driverRouteParamBuilder.userIdentity, driverRouteParamBuilder.extraLocations
                , driverRouteParamBuilder.routeIdForInherit, driverRouteParamBuilder.fromCityId, driverRouteParamBuilder.toCityId, driverRouteParamBuilder.vehicleInfo, driverRouteParamBuilder.extraFlag);
    }

    /**
     * Assigns each argument to its field without checks or copies. Parameters with underscore
     * names map to the camel-case fields; for example point_soruce goes to pointSource and
     * extra_flag to extraFlag.
     */
    public DriverRouteParamReq(GpsLocation fromLocation, GpsLocation toLocation, List<WayPoint> wayPoints, String orderId, String phoneNum,
                               int orderStage, int bizType, int source, String ticket, String driverId, String passengerId, String clientVersion, boolean autoNav,
                               String traverId, String naviEngine, String dispatchId, String dispatchType, String poiId,
                               String poiName, String multiRouteTraceId, String cityId, boolean requestExtendData
            , String toName, String toUid, String toChooseFlag, String plateNumber, String tripId
            , boolean manual_start_point, int point_soruce, PageType page_type, UserIdentity user_identity, List<GpsLocation> extra_locations,
                               long route_id_for_inherit, String fromCityId, String toCityId, String vehicleInfo, boolean extra_flag) {

        this.orderId = orderId;
        // 电话号码不保存
        this.phoneNum = "";
        this.orderStage = orderStage;
        this.bizType = bizType;
        this.fromLocation = fromLocation;
        this.toLocation = toLocation;

        this.source = source;
        this.ticket = ticket;
        this.driverId = driverId;
        this.passengerId = passengerId;
        this.clientVersion = clientVersion;

        this.wayPoints = wayPoints;

        this.autoNav = autoNav;

        this.traverId = traverId;

        this.naviEngine = naviEngine;

        this.dispatchId = dispatchId;

        this.dispatchType = dispatchType;

        this.poiId = poiId;

        this.poiName = poiName;

        this.multiRouteTraceId = multiRouteTraceId;

        this.cityId = cityId;

        this.requestExtendData = requestExtendData;

        this.toName = toName;
        this.toUid = toUid;
        this.toChooseFlag = toChooseFlag;
        this.plateNumber = plateNumber;
        this.tripId = tripId;

        this.manualStartPoint = manual_start_point;
        this.pointSource = point_soruce;
        this.pageType = page_type;
        this.userIdentity = user_identity;
        this.extraLocations = extra_locations;
        this.routeIdForInherit = route_id_for_inherit;
        this.fromCityId = fromCityId;
        this.toCityId = toCityId;
        this.vehicleInfo = vehicleInfo;
        this.extraFlag = extra_flag;
    }


    /**
     * Leaves out phoneNum, passengerId, plateNumber, pageType, userIdentity, extraLocations,
     * routeIdForInherit, extraFlag, needAvoid and extraHeaders. A non-null ticket is replaced by
     * three asterisks and a null ticket prints as null, so the log shows only whether a ticket was
     * present.
     */
    @Override
    public String toString() {
        return "DriverRouteParamReq{" +
                "orderId='" + orderId + '\'' +
                ", orderStage=" + orderStage +
                ", bizType=" + bizType +
                ", source=" + source +
                ", ticket='" + (ticket == null ? null : "***") + '\'' +
                ", driverId='" + driverId + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", autoNav=" + autoNav +
                ", naviEngine='" + naviEngine + '\'' +
                ", traverId='" + traverId + '\'' +
                ", dispatchid='" + dispatchId + '\'' +
                ", dispatchtype='" + dispatchType + '\'' +
                ", poiId='" + poiId + '\'' +
                ", poiName='" + poiName + '\'' +
                ", multiRouteTraceId='" + multiRouteTraceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", from=" + fromLocation +
                ", to=" + toLocation +
                ", toName='" + toName + '\'' +
                ", toUID='" + toUid + '\'' +
                ", toChooseFlag='" + toChooseFlag + '\'' +
                ", tripId='" + tripId + '\'' +
                ", wayPoints=" + wayPoints +
                ", requestExtendData=" + requestExtendData +
                ", manualStartPoint=" + manualStartPoint +
                ", pointSource=" + pointSource +
                ", fromCityId='" + fromCityId + '\'' +
                ", toCityId='" + toCityId + '\'' +
                ", vehicleInfo='" + vehicleInfo + '\'' +
                '}';
    }

    /**
     * True only when both endpoints are set; a request built with setFromLocation alone returns
     * false. Way points play no part.
     */
    public boolean hasFromAndTo() {
        return fromLocation != null && toLocation != null;
    }

    /**
     * Mutable collector whose public fields may also be assigned directly instead of through the
     * setters. Each setter returns this builder for chaining, and build can be called more than
     * once, each time creating a new request from the current values.
     */
    public static final class DriverRouteParamBuilder {

        public String orderId; //订单id

        public String phoneNum; //电话号码

        public int orderStage; //订单阶段

        public int bizType; //订单业务类型

        public GpsLocation fromLocation; //出发点

        public GpsLocation toLocation; //目的地

        public int source; //订单来源

        public String ticket; //鉴权token

        public String driverId; //司机id

        public String passengerId; //乘客id

        public String clientVersion;//版本信息

        public List<WayPoint> wayPoints;

        public boolean autoNav;//自动导航

        public String naviEngine; //导航引擎

        public String traverId;

        public String dispatchId; //服务派单id

        public String dispatchType;//服务派单type

        public String poiId;//poi id

        public String poiName; //poi名称

        public String multiRouteTraceId; //多路线服务透传id

        public String cityId; //城市id

        public boolean requestExtendData; //是否额外请求 路线图层

        /**
         * toName, toUid and toChooseFlag start as empty strings rather than null, so a request
         * built without them carries empty values.
         */
        public String toName = ""; //目的地名称
        public String toUid = "";  //目的地poi id
        public String plateNumber; //车牌号
        public String tripId;//行程id

        public String vehicleInfo; //车型信息

        /**
         * 是否手动打点
         */
        public boolean manualStartPoint;
        /**
         * 定位点来源
         */
        public int pointSource;

        public String toChooseFlag = "";

        // 扩展字段
        public boolean extraFlag; //扩展字段
        // 起点城市
        public String fromCityId;
        // 终点城市
        public String toCityId;

        /**
         * Used when setPageType is never called.
         */
        public PageType pageType = PageType.UNKNOWN;




        public UserIdentity userIdentity;
        public List<GpsLocation> extraLocations;

        public long routeIdForInherit;

        public DriverRouteParamBuilder setVehicleInfo(String vehicleInfo) {
            this.vehicleInfo = vehicleInfo;
            return this;
        }

        public DriverRouteParamBuilder setExtraFlag(boolean extraFlag) {
            this.extraFlag = extraFlag;
            return this;
        }

        public DriverRouteParamBuilder setToCityId(String toCityId) {
            this.toCityId = toCityId;
            return this;
        }

        public DriverRouteParamBuilder setFromCityId(String fromCityId) {
            this.fromCityId = fromCityId;
            return this;
        }

        public DriverRouteParamBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public DriverRouteParamBuilder setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public DriverRouteParamBuilder setTraverId(String traverId) {
            this.traverId = traverId;
            return this;
        }


        /**
         * Takes a boxed Integer and unboxes it into the int field, so passing null throws
         * NullPointerException; setBizType behaves the same way.
         */
        public DriverRouteParamBuilder setOrderStage(Integer orderStage) {

            this.orderStage = orderStage;
            return this;
        }

        public DriverRouteParamBuilder setBizType(Integer bizType) {

            this.bizType = bizType;
            return this;
        }

        public DriverRouteParamBuilder setSource(int source) {
            this.source = source;
            return this;
        }

        public DriverRouteParamBuilder setTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public DriverRouteParamBuilder setDriverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public DriverRouteParamBuilder setPassengerId(String passengerId) {
            this.passengerId = passengerId;
            return this;
        }

        public DriverRouteParamBuilder setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public DriverRouteParamBuilder setAutoNav(boolean autoNav) {
            this.autoNav = autoNav;
            return this;
        }

        public DriverRouteParamBuilder setNaviEngine(String naviEngine) {
            this.naviEngine = naviEngine;
            return this;
        }

        public DriverRouteParamBuilder setDispatchId(String dispatchId) {
            this.dispatchId = dispatchId;
            return this;
        }

        public DriverRouteParamBuilder setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
            return this;
        }

        public DriverRouteParamBuilder setPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public DriverRouteParamBuilder setPoiName(String poiName) {
            this.poiName = poiName;
            return this;
        }

        public DriverRouteParamBuilder setFromLocation(GpsLocation fromLocation) {
            this.fromLocation = fromLocation;
            return this;
        }


        public DriverRouteParamBuilder setToLocation(GpsLocation toLocation) {
            this.toLocation = toLocation;
            return this;
        }

        public DriverRouteParamBuilder setWayPoints(List<WayPoint> wayPoints) {
            this.wayPoints = wayPoints;
            return this;
        }

        public DriverRouteParamBuilder setMultiRouteTraceId(String multiRouteTraceId) {
            this.multiRouteTraceId = multiRouteTraceId;
            return this;
        }

        public DriverRouteParamBuilder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public DriverRouteParamBuilder setRequestExtendData(boolean requestExtendData) {
            this.requestExtendData = requestExtendData;
            return this;
        }

        public DriverRouteParamBuilder setToName(String toName) {
            this.toName = toName;
            return this;
        }

        public DriverRouteParamBuilder setToUid(String toUid) {
            this.toUid = toUid;
            return this;
        }

        public DriverRouteParamBuilder setToChooseFlag(String toChooseFlag) {
            this.toChooseFlag = toChooseFlag;
            return this;
        }

        public DriverRouteParamBuilder setPlateNumber(String str) {
            this.plateNumber = str;
            return this;
        }

        public DriverRouteParamBuilder setTripId(String str) {
            this.tripId = str;
            return this;
        }

        public DriverRouteParamBuilder setManualStartPoint(boolean manual_start) {
            this.manualStartPoint = manual_start;
            return this;
        }

        public DriverRouteParamBuilder setPointSource(int source) {
            this.pointSource = source;
            return this;
        }

        public DriverRouteParamBuilder setPageType(PageType page_type) {
            this.pageType = page_type;
            return this;
        }

        public DriverRouteParamBuilder setUserIdentity(UserIdentity user_identity) {
            this.userIdentity = user_identity;
            return this;
        }

        public DriverRouteParamBuilder setExtraLocations(List<GpsLocation> extra_locations) {
            this.extraLocations = extra_locations;
            return this;
        }

        public DriverRouteParamBuilder setRouteIdForInherit(long route_id) {
            this.routeIdForInherit = route_id;
            return this;
        }

        /**
         * Does not reset the builder. Changing a field and building again yields a second request,
         * which shares with the first any list or location objects that were not replaced.
         */
        public DriverRouteParamReq build() {
            return new DriverRouteParamReq(this);
        }
    }


    /**
     * timestamp, direction, accuracy, orderId, odType and pointType start at -1, the string fields
     * at empty strings, and point at null until it is assigned.
     */
    public static final class WayPoint {

        public LatLng point; //点的位置

        public long timestamp = -1;

        public int direction = -1;

        public int accuracy = -1;

        public String name = "";

        public String UID = "";

        public String chooseFlag = "";

        /** -1 leaves the field out of the request. */
        public long orderId = -1;

        public int odType = -1;

        public int pointType = -1;
    }

    /**
     * The four id strings default to the literal "unknown" and orderSource to 1, so an instance
     * that is never assigned still carries non-null values.
     */
    public static final class UserIdentity {
        public String thirdPartyUid = "unknown";

        public String thirdPartyOid = "unknown";

        public String openUid = "unknown";

        public String openOid = "unknown";

        public int orderSource = 1;
    }
}
