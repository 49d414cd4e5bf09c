// Stand-in for the order-route service's generated protobuf messages (order_route_api_proto.OrderRouteApi, not
// served): the driver's order route request and reply and the traffic status request and reply, with the fields
// NavigationPlanner sets and reads, in the protobuf-java call form the code uses, serialised by the Wire 1.x runtime.
// Field tags shared with RouteService.RouteReq (points, ids, time) keep their numbers there.
package order_route_api_proto;

import com.fenrano.api.ProtoParseException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Holds immutable request and reply messages built through nested builders and read back through
 * getters, with each field tagged for the Wire runtime. Each set-prefixed builder method takes a
 * primitive and hands it, boxed, to the same-named method that stores it, so the two forms of a
 * setter always behave alike. Construction copies every builder field into a final field, and
 * repeated fields go through immutableCopyOf. The scalar and string getters fall back through
 * Wire.get to 0, 0L or "" when a field is unset, while the message, bytes and list getters return
 * the stored field, which for message and bytes fields can be null. The three parseFrom methods
 * decode with a new Wire instance and rethrow any IOException or RuntimeException as
 * ProtoParseException.
 */
public final class OrderRouteApi {
    private OrderRouteApi() {
    }

    public enum SwitchReason implements ProtoEnum {
        PsgSelect(1);

        private final int value;

        SwitchReason(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class SfcRestrictHintReq extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.BOOL)
        public final Boolean needAvoid;
        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String vehicleInfo;

        private SfcRestrictHintReq(Builder b) {
            needAvoid = b.needAvoid;
            vehicleInfo = b.vehicleInfo;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<SfcRestrictHintReq> {
            public Boolean needAvoid;
            public String vehicleInfo;

            public Builder needAvoid(Boolean v) {
                needAvoid = v;
                return this;
            }

            public Builder setNeedAvoid(boolean v) {
                return needAvoid(v);
            }

            public Builder vehicleInfo(String v) {
                vehicleInfo = v;
                return this;
            }

            public Builder setVehicleInfo(String v) {
                return vehicleInfo(v);
            }

            @Override
            public SfcRestrictHintReq build() {
                return new SfcRestrictHintReq(this);
            }
        }
    }

    public static final class DriverSwitchRes extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer ret;
        @ProtoField(tag = 2, type = Message.Datatype.INT64)
        public final Long routeId;
        @ProtoField(tag = 3, type = Message.Datatype.ENUM)
        public final SwitchReason reason;
        @ProtoField(tag = 4, type = Message.Datatype.INT64)
        public final Long selectTime;

        private DriverSwitchRes(Builder b) {
            ret = b.ret;
            routeId = b.routeId;
            reason = b.reason;
            selectTime = b.selectTime;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getRet() {
            return Wire.get(ret, 0);
        }

        public long getRouteId() {
            return Wire.get(routeId, 0L);
        }

        public long getSelectTime() {
            return Wire.get(selectTime, 0L);
        }

        public static final class Builder extends Message.Builder<DriverSwitchRes> {
            public Integer ret;
            public Long routeId;
            public SwitchReason reason;
            public Long selectTime;

            public Builder ret(Integer v) {
                ret = v;
                return this;
            }

            public Builder setRet(int v) {
                return ret(v);
            }

            public Builder routeId(Long v) {
                routeId = v;
                return this;
            }

            public Builder setRouteId(long v) {
                return routeId(v);
            }

            public Builder reason(SwitchReason v) {
                reason = v;
                return this;
            }

            public Builder setReason(SwitchReason v) {
                return reason(v);
            }

            public Builder selectTime(Long v) {
                selectTime = v;
                return this;
            }

            public Builder setSelectTime(long v) {
                return selectTime(v);
            }

            @Override
            public DriverSwitchRes build() {
                return new DriverSwitchRes(this);
            }
        }
    }

    public static final class DriverConfig extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.BOOL)
        public final Boolean autoStartNavi;
        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String defaultNaviEngine;

        private DriverConfig(Builder b) {
            autoStartNavi = b.autoStartNavi;
            defaultNaviEngine = b.defaultNaviEngine;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<DriverConfig> {
            public Boolean autoStartNavi;
            public String defaultNaviEngine;

            public Builder autoStartNavi(Boolean v) {
                autoStartNavi = v;
                return this;
            }

            public Builder setAutoStartNavi(boolean v) {
                return autoStartNavi(v);
            }

            public Builder defaultNaviEngine(String v) {
                defaultNaviEngine = v;
                return this;
            }

            public Builder setDefaultNaviEngine(String v) {
                return defaultNaviEngine(v);
            }

            @Override
            public DriverConfig build() {
                return new DriverConfig(this);
            }
        }
    }

    public static final class DriverOrderRouteReq extends Message {
        @ProtoField(tag = 1)
        public final Basic.DoublePoint startPoint;
        @ProtoField(tag = 2)
        public final Basic.DoublePoint endPoint;
        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String orderId;
        @ProtoField(tag = 4, type = Message.Datatype.INT64)
        public final Long driverId;
        @ProtoField(tag = 5, type = Message.Datatype.INT32)
        public final Integer bizType;
        @ProtoField(tag = 6, type = Message.Datatype.INT32)
        public final Integer orderStage;
        @ProtoField(tag = 9, type = Message.Datatype.INT64)
        public final Long timestamp;
        @ProtoField(tag = 11, type = Message.Datatype.INT64)
        public final Long passengerId;
        @ProtoField(tag = 15, type = Message.Datatype.INT32)
        public final Integer startPointSpeed;
        @ProtoField(tag = 16, type = Message.Datatype.INT32)
        public final Integer startPointDirection;
        @ProtoField(tag = 17, type = Message.Datatype.INT32)
        public final Integer startPointAccuracy;
        @ProtoField(tag = 18)
        public final SfcRestrictHintReq sfcRestrictHintReq;
        @ProtoField(tag = 19, type = Message.Datatype.STRING)
        public final String psgMultiRouteTraceId;
        @ProtoField(tag = 20)
        public final DriverSwitchRes switchRes;
        @ProtoField(tag = 21, type = Message.Datatype.INT32)
        public final Integer lightNavi;
        @ProtoField(tag = 22, type = Message.Datatype.INT32)
        public final Integer eventType;
        @ProtoField(tag = 23, type = Message.Datatype.INT64)
        public final Long lastDiDiRouteId;
        @ProtoField(tag = 24, type = Message.Datatype.STRING)
        public final String imei;
        @ProtoField(tag = 25, type = Message.Datatype.STRING)
        public final String phoneNum;
        @ProtoField(tag = 26, type = Message.Datatype.ENUM)
        public final Basic.NaviType naviType;
        @ProtoField(tag = 27, type = Message.Datatype.BYTES)
        public final ByteString routeEngineReqPack;
        @ProtoField(tag = 28, type = Message.Datatype.STRING)
        public final String version;
        @ProtoField(tag = 29, type = Message.Datatype.STRING)
        public final String traverId;
        @ProtoField(tag = 30, label = Message.Label.REPEATED, messageType = Basic.OdPoint.class)
        public final List<Basic.OdPoint> odPoints;
        @ProtoField(tag = 31, type = Message.Datatype.STRING)
        public final String ticket;
        @ProtoField(tag = 32, type = Message.Datatype.STRING)
        public final String sdkmaptype;
        @ProtoField(tag = 33, type = Message.Datatype.INT64)
        public final Long didiVersion;
        @ProtoField(tag = 34)
        public final DriverConfig config;
        @ProtoField(tag = 35, type = Message.Datatype.INT64)
        public final Long routeIdForInherit;
        @ProtoField(tag = 36, type = Message.Datatype.BOOL)
        public final Boolean needLinkTrafficCondition;
        @ProtoField(tag = 37, type = Message.Datatype.BOOL)
        public final Boolean isSupportMultiRoute;
        @ProtoField(tag = 38)
        public final Basic.HisTraj trajs;

        private DriverOrderRouteReq(Builder b) {
            startPoint = b.startPoint;
            endPoint = b.endPoint;
            orderId = b.orderId;
            driverId = b.driverId;
            bizType = b.bizType;
            orderStage = b.orderStage;
            timestamp = b.timestamp;
            passengerId = b.passengerId;
            startPointSpeed = b.startPointSpeed;
            startPointDirection = b.startPointDirection;
            startPointAccuracy = b.startPointAccuracy;
            sfcRestrictHintReq = b.sfcRestrictHintReq;
            psgMultiRouteTraceId = b.psgMultiRouteTraceId;
            switchRes = b.switchRes;
            lightNavi = b.lightNavi;
            eventType = b.eventType;
            lastDiDiRouteId = b.lastDiDiRouteId;
            imei = b.imei;
            phoneNum = b.phoneNum;
            naviType = b.naviType;
            routeEngineReqPack = b.routeEngineReqPack;
            version = b.version;
            traverId = b.traverId;
            odPoints = immutableCopyOf(b.odPoints);
            ticket = b.ticket;
            sdkmaptype = b.sdkmaptype;
            didiVersion = b.didiVersion;
            config = b.config;
            routeIdForInherit = b.routeIdForInherit;
            needLinkTrafficCondition = b.needLinkTrafficCondition;
            isSupportMultiRoute = b.isSupportMultiRoute;
            trajs = b.trajs;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static DriverOrderRouteReq parseFrom(byte[] data) throws ProtoParseException {
            try {
                return new Wire().parseFrom(data, DriverOrderRouteReq.class);
            } catch (IOException | RuntimeException e) {
                throw new ProtoParseException(e);
            }
        }

        public Basic.DoublePoint getEndPoint() {
            return endPoint;
        }

        public String getOrderId() {
            return Wire.get(orderId, "");
        }

        public int getOrderStage() {
            return Wire.get(orderStage, 0);
        }

        public static final class Builder extends Message.Builder<DriverOrderRouteReq> {
            public Basic.DoublePoint startPoint;
            public Basic.DoublePoint endPoint;
            public String orderId;
            public Long driverId;
            public Integer bizType;
            public Integer orderStage;
            public Long timestamp;
            public Long passengerId;
            public Integer startPointSpeed;
            public Integer startPointDirection;
            public Integer startPointAccuracy;
            public SfcRestrictHintReq sfcRestrictHintReq;
            public String psgMultiRouteTraceId;
            public DriverSwitchRes switchRes;
            public Integer lightNavi;
            public Integer eventType;
            public Long lastDiDiRouteId;
            public String imei;
            public String phoneNum;
            public Basic.NaviType naviType;
            public ByteString routeEngineReqPack;
            public String version;
            public String traverId;
            public List<Basic.OdPoint> odPoints = new ArrayList<>();
            public String ticket;
            public String sdkmaptype;
            public Long didiVersion;
            public DriverConfig config;
            public Long routeIdForInherit;
            public Boolean needLinkTrafficCondition;
            public Boolean isSupportMultiRoute;
            public Basic.HisTraj trajs;

            public Builder startPoint(Basic.DoublePoint v) {
                startPoint = v;
                return this;
            }

            public Builder setStartPoint(Basic.DoublePoint v) {
                return startPoint(v);
            }

            public Builder endPoint(Basic.DoublePoint v) {
                endPoint = v;
                return this;
            }

            public Builder setEndPoint(Basic.DoublePoint v) {
                return endPoint(v);
            }

            public Builder orderId(String v) {
                orderId = v;
                return this;
            }

            public Builder setOrderId(String v) {
                return orderId(v);
            }

            public Builder driverId(Long v) {
                driverId = v;
                return this;
            }

            public Builder setDriverId(long v) {
                return driverId(v);
            }

            public Builder bizType(Integer v) {
                bizType = v;
                return this;
            }

            public Builder setBizType(int v) {
                return bizType(v);
            }

            public Builder orderStage(Integer v) {
                orderStage = v;
                return this;
            }

            public Builder setOrderStage(int v) {
                return orderStage(v);
            }

            public Builder timestamp(Long v) {
                timestamp = v;
                return this;
            }

            public Builder setTimestamp(long v) {
                return timestamp(v);
            }

            public Builder passengerId(Long v) {
                passengerId = v;
                return this;
            }

            public Builder setPassengerId(long v) {
                return passengerId(v);
            }

            public Builder startPointSpeed(Integer v) {
                startPointSpeed = v;
                return this;
            }

            public Builder setStartPointSpeed(int v) {
                return startPointSpeed(v);
            }

            public Builder startPointDirection(Integer v) {
                startPointDirection = v;
                return this;
            }

            public Builder setStartPointDirection(int v) {
                return startPointDirection(v);
            }

            public Builder startPointAccuracy(Integer v) {
                startPointAccuracy = v;
                return this;
            }

            public Builder setStartPointAccuracy(int v) {
                return startPointAccuracy(v);
            }

            public Builder sfcRestrictHintReq(SfcRestrictHintReq v) {
                sfcRestrictHintReq = v;
                return this;
            }

            public Builder setSfcRestrictHintReq(SfcRestrictHintReq v) {
                return sfcRestrictHintReq(v);
            }

            public Builder psgMultiRouteTraceId(String v) {
                psgMultiRouteTraceId = v;
                return this;
            }

            public Builder setPsgMultiRouteTraceId(String v) {
                return psgMultiRouteTraceId(v);
            }

            public Builder switchRes(DriverSwitchRes v) {
                switchRes = v;
                return this;
            }

            public Builder setSwitchRes(DriverSwitchRes v) {
                return switchRes(v);
            }

            public Builder lightNavi(Integer v) {
                lightNavi = v;
                return this;
            }

            public Builder setLightNavi(int v) {
                return lightNavi(v);
            }

            public Builder eventType(Integer v) {
                eventType = v;
                return this;
            }

            public Builder setEventType(int v) {
                return eventType(v);
            }

            public Builder lastDiDiRouteId(Long v) {
                lastDiDiRouteId = v;
                return this;
            }

            public Builder setLastDiDiRouteId(long v) {
                return lastDiDiRouteId(v);
            }

            public Builder imei(String v) {
                imei = v;
                return this;
            }

            public Builder setImei(String v) {
                return imei(v);
            }

            public Builder phoneNum(String v) {
                phoneNum = v;
                return this;
            }

            public Builder setPhoneNum(String v) {
                return phoneNum(v);
            }

            public Builder naviType(Basic.NaviType v) {
                naviType = v;
                return this;
            }

            public Builder setNaviType(Basic.NaviType v) {
                return naviType(v);
            }

            public Builder routeEngineReqPack(ByteString v) {
                routeEngineReqPack = v;
                return this;
            }

            public Builder setRouteEngineReqPack(ByteString v) {
                return routeEngineReqPack(v);
            }

            public Builder version(String v) {
                version = v;
                return this;
            }

            public Builder setVersion(String v) {
                return version(v);
            }

            public Builder traverId(String v) {
                traverId = v;
                return this;
            }

            public Builder setTraverId(String v) {
                return traverId(v);
            }

            public Builder odPoints(List<Basic.OdPoint> v) {
                odPoints = v;
                return this;
            }

            public Builder addAllOdPoints(List<Basic.OdPoint> v) {
                odPoints.addAll(v);
                return this;
            }

            public Builder ticket(String v) {
                ticket = v;
                return this;
            }

            public Builder setTicket(String v) {
                return ticket(v);
            }

            public Builder sdkmaptype(String v) {
                sdkmaptype = v;
                return this;
            }

            public Builder setSdkmaptype(String v) {
                return sdkmaptype(v);
            }

            public Builder didiVersion(Long v) {
                didiVersion = v;
                return this;
            }

            public Builder setDidiVersion(long v) {
                return didiVersion(v);
            }

            public Builder config(DriverConfig v) {
                config = v;
                return this;
            }

            public Builder setConfig(DriverConfig v) {
                return config(v);
            }

            public Builder routeIdForInherit(Long v) {
                routeIdForInherit = v;
                return this;
            }

            public Builder setRouteIdForInherit(long v) {
                return routeIdForInherit(v);
            }

            public Builder needLinkTrafficCondition(Boolean v) {
                needLinkTrafficCondition = v;
                return this;
            }

            public Builder setNeedLinkTrafficCondition(boolean v) {
                return needLinkTrafficCondition(v);
            }

            public Builder isSupportMultiRoute(Boolean v) {
                isSupportMultiRoute = v;
                return this;
            }

            public Builder setIsSupportMultiRoute(boolean v) {
                return isSupportMultiRoute(v);
            }

            public Builder trajs(Basic.HisTraj v) {
                trajs = v;
                return this;
            }

            public Builder setTrajs(Basic.HisTraj v) {
                return trajs(v);
            }

            @Override
            public DriverOrderRouteReq build() {
                return new DriverOrderRouteReq(this);
            }
        }
    }

    public static final class DriverOrderRouteRes extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.BYTES)
        public final ByteString extendData;
        /** The traffic events along the route, as the map takes them. */
        @ProtoField(tag = 2, type = Message.Datatype.BYTES)
        public final ByteString event;

        private DriverOrderRouteRes(Builder b) {
            extendData = b.extendData;
            event = b.event;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static DriverOrderRouteRes parseFrom(byte[] data) throws ProtoParseException {
            try {
                return new Wire().parseFrom(data, DriverOrderRouteRes.class);
            } catch (IOException | RuntimeException e) {
                throw new ProtoParseException(e);
            }
        }

        public ByteString getExtendData() {
            return extendData;
        }

        public ByteString getEvent() {
            return event;
        }

        public static final class Builder extends Message.Builder<DriverOrderRouteRes> {
            public ByteString extendData;
            public ByteString event;

            public Builder event(ByteString v) {
                event = v;
                return this;
            }

            public Builder extendData(ByteString v) {
                extendData = v;
                return this;
            }

            public Builder setExtendData(ByteString v) {
                return extendData(v);
            }

            @Override
            public DriverOrderRouteRes build() {
                return new DriverOrderRouteRes(this);
            }
        }
    }

    public static final class TrafficStatusReq extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String ticket;
        @ProtoField(tag = 2, type = Message.Datatype.INT32)
        public final Integer bizType;
        @ProtoField(tag = 3, type = Message.Datatype.BOOL)
        public final Boolean needMission;
        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer ngVersion;
        @ProtoField(tag = 5, type = Message.Datatype.INT64)
        public final Long routeId;
        @ProtoField(tag = 6, type = Message.Datatype.STRING)
        public final String sdkmaptype;
        @ProtoField(tag = 7, type = Message.Datatype.STRING)
        public final String version;
        @ProtoField(tag = 8, type = Message.Datatype.STRING)
        public final String routeEngineType;
        @ProtoField(tag = 9, type = Message.Datatype.BOOL)
        public final Boolean needLinkTrafficCondition;
        @ProtoField(tag = 10, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
        public final List<Long> optionalRouteIds;
        @ProtoField(tag = 11, label = Message.Label.REPEATED, messageType = Basic.OptionalRouteReq.class)
        public final List<Basic.OptionalRouteReq> opRoutes;
        @ProtoField(tag = 12, type = Message.Datatype.INT32)
        public final Integer isNavi;
        @ProtoField(tag = 13, type = Message.Datatype.BOOL)
        public final Boolean noNeedRainbow;
        @ProtoField(tag = 14, type = Message.Datatype.BOOL)
        public final Boolean showEvent;
        @ProtoField(tag = 15)
        public final Basic.NaviStatus status;
        @ProtoField(tag = 16, type = Message.Datatype.BOOL)
        public final Boolean needMjo;
        @ProtoField(tag = 17, type = Message.Datatype.INT32)
        public final Integer parkVersion;
        @ProtoField(tag = 18, type = Message.Datatype.INT64)
        public final Long didiVersion;
        @ProtoField(tag = 19, type = Message.Datatype.ENUM)
        public final Basic.enumOSType OS;
        @ProtoField(tag = 20, type = Message.Datatype.INT32)
        public final Integer role;
        @ProtoField(tag = 21, type = Message.Datatype.INT64)
        public final Long driverId;
        @ProtoField(tag = 22, type = Message.Datatype.INT64)
        public final Long passengerId;
        @ProtoField(tag = 23, type = Message.Datatype.STRING)
        public final String orderId;

        private TrafficStatusReq(Builder b) {
            ticket = b.ticket;
            bizType = b.bizType;
            needMission = b.needMission;
            ngVersion = b.ngVersion;
            routeId = b.routeId;
            sdkmaptype = b.sdkmaptype;
            version = b.version;
            routeEngineType = b.routeEngineType;
            needLinkTrafficCondition = b.needLinkTrafficCondition;
            optionalRouteIds = immutableCopyOf(b.optionalRouteIds);
            opRoutes = immutableCopyOf(b.opRoutes);
            isNavi = b.isNavi;
            noNeedRainbow = b.noNeedRainbow;
            showEvent = b.showEvent;
            status = b.status;
            needMjo = b.needMjo;
            parkVersion = b.parkVersion;
            didiVersion = b.didiVersion;
            OS = b.OS;
            role = b.role;
            driverId = b.driverId;
            passengerId = b.passengerId;
            orderId = b.orderId;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getRouteId() {
            return Wire.get(routeId, 0L);
        }

        public Basic.NaviStatus getStatus() {
            return status;
        }

        public int getParkVersion() {
            return Wire.get(parkVersion, 0);
        }

        public String getOrderId() {
            return Wire.get(orderId, "");
        }

        public static final class Builder extends Message.Builder<TrafficStatusReq> {
            public String ticket;
            public Integer bizType;
            public Boolean needMission;
            public Integer ngVersion;
            public Long routeId;
            public String sdkmaptype;
            public String version;
            public String routeEngineType;
            public Boolean needLinkTrafficCondition;
            public List<Long> optionalRouteIds = new ArrayList<>();
            public List<Basic.OptionalRouteReq> opRoutes = new ArrayList<>();
            public Integer isNavi;
            public Boolean noNeedRainbow;
            public Boolean showEvent;
            public Basic.NaviStatus status;
            public Boolean needMjo;
            public Integer parkVersion;
            public Long didiVersion;
            public Basic.enumOSType OS;
            public Integer role;
            public Long driverId;
            public Long passengerId;
            public String orderId;

            public Builder ticket(String v) {
                ticket = v;
                return this;
            }

            public Builder setTicket(String v) {
                return ticket(v);
            }

            public Builder bizType(Integer v) {
                bizType = v;
                return this;
            }

            public Builder setBizType(int v) {
                return bizType(v);
            }

            public Builder needMission(Boolean v) {
                needMission = v;
                return this;
            }

            public Builder setNeedMission(boolean v) {
                return needMission(v);
            }

            public Builder ngVersion(Integer v) {
                ngVersion = v;
                return this;
            }

            public Builder setNgVersion(int v) {
                return ngVersion(v);
            }

            public Builder routeId(Long v) {
                routeId = v;
                return this;
            }

            public Builder setRouteId(long v) {
                return routeId(v);
            }

            public Builder sdkmaptype(String v) {
                sdkmaptype = v;
                return this;
            }

            public Builder setSdkmaptype(String v) {
                return sdkmaptype(v);
            }

            public Builder version(String v) {
                version = v;
                return this;
            }

            public Builder setVersion(String v) {
                return version(v);
            }

            public Builder routeEngineType(String v) {
                routeEngineType = v;
                return this;
            }

            public Builder setRouteEngineType(String v) {
                return routeEngineType(v);
            }

            public Builder needLinkTrafficCondition(Boolean v) {
                needLinkTrafficCondition = v;
                return this;
            }

            public Builder setNeedLinkTrafficCondition(boolean v) {
                return needLinkTrafficCondition(v);
            }

            public Builder optionalRouteIds(List<Long> v) {
                optionalRouteIds = v;
                return this;
            }

            public Builder addOptionalRouteIds(long v) {
                optionalRouteIds.add(v);
                return this;
            }

            public Builder opRoutes(List<Basic.OptionalRouteReq> v) {
                opRoutes = v;
                return this;
            }

            public Builder addOpRoutes(Basic.OptionalRouteReq v) {
                opRoutes.add(v);
                return this;
            }

            public Builder isNavi(Integer v) {
                isNavi = v;
                return this;
            }

            public Builder setIsNavi(int v) {
                return isNavi(v);
            }

            public Builder noNeedRainbow(Boolean v) {
                noNeedRainbow = v;
                return this;
            }

            public Builder setNoNeedRainbow(boolean v) {
                return noNeedRainbow(v);
            }

            public Builder showEvent(Boolean v) {
                showEvent = v;
                return this;
            }

            public Builder setShowEvent(boolean v) {
                return showEvent(v);
            }

            public Builder status(Basic.NaviStatus v) {
                status = v;
                return this;
            }

            public Builder setStatus(Basic.NaviStatus v) {
                return status(v);
            }

            public Builder needMjo(Boolean v) {
                needMjo = v;
                return this;
            }

            public Builder setNeedMjo(boolean v) {
                return needMjo(v);
            }

            public Builder parkVersion(Integer v) {
                parkVersion = v;
                return this;
            }

            public Builder setParkVersion(int v) {
                return parkVersion(v);
            }

            public Builder didiVersion(Long v) {
                didiVersion = v;
                return this;
            }

            public Builder setDidiVersion(long v) {
                return didiVersion(v);
            }

            public Builder OS(Basic.enumOSType v) {
                OS = v;
                return this;
            }

            public Builder setOS(Basic.enumOSType v) {
                return OS(v);
            }

            public Builder role(Integer v) {
                role = v;
                return this;
            }

            public Builder setRole(int v) {
                return role(v);
            }

            public Builder driverId(Long v) {
                driverId = v;
                return this;
            }

            public Builder setDriverId(long v) {
                return driverId(v);
            }

            public Builder passengerId(Long v) {
                passengerId = v;
                return this;
            }

            public Builder setPassengerId(long v) {
                return passengerId(v);
            }

            public Builder orderId(String v) {
                orderId = v;
                return this;
            }

            public Builder setOrderId(String v) {
                return orderId(v);
            }

            @Override
            public TrafficStatusReq build() {
                return new TrafficStatusReq(this);
            }
        }
    }

    public static final class TrafficStatusRes extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer ret;
        @ProtoField(tag = 2, type = Message.Datatype.INT32)
        public final Integer rainbowExpireTimeMS;
        @ProtoField(tag = 3, type = Message.Datatype.INT64)
        public final Long serverTimestampNS;
        @ProtoField(tag = 4, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
        public final List<Integer> etas;
        @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = Basic.OptionalRouteRes.class)
        public final List<Basic.OptionalRouteRes> opRouteRes;
        @ProtoField(tag = 6, type = Message.Datatype.BYTES)
        public final ByteString event;
        @ProtoField(tag = 7, type = Message.Datatype.BYTES)
        public final ByteString extendData;
        @ProtoField(tag = 8, type = Message.Datatype.BYTES)
        public final ByteString naviEvents;
        @ProtoField(tag = 9, label = Message.Label.REPEATED, messageType = Basic.MultiLinkTrafficCondition.class)
        public final List<Basic.MultiLinkTrafficCondition> linkTrafficConditions;

        private TrafficStatusRes(Builder b) {
            ret = b.ret;
            rainbowExpireTimeMS = b.rainbowExpireTimeMS;
            serverTimestampNS = b.serverTimestampNS;
            etas = immutableCopyOf(b.etas);
            opRouteRes = immutableCopyOf(b.opRouteRes);
            event = b.event;
            extendData = b.extendData;
            naviEvents = b.naviEvents;
            linkTrafficConditions = immutableCopyOf(b.linkTrafficConditions);
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static TrafficStatusRes parseFrom(byte[] data) throws ProtoParseException {
            try {
                return new Wire().parseFrom(data, TrafficStatusRes.class);
            } catch (IOException | RuntimeException e) {
                throw new ProtoParseException(e);
            }
        }

        public int getRet() {
            return Wire.get(ret, 0);
        }

        public int getRainbowExpireTimeMS() {
            return Wire.get(rainbowExpireTimeMS, 0);
        }

        public long getServerTimestampNS() {
            return Wire.get(serverTimestampNS, 0L);
        }

        public List<Integer> getEtasList() {
            return etas;
        }

        public List<Basic.OptionalRouteRes> getOpRouteResList() {
            return opRouteRes;
        }

        public int getOpRouteResCount() {
            return opRouteRes.size();
        }

        public ByteString getEvent() {
            return event;
        }

        public ByteString getExtendData() {
            return extendData;
        }

        public ByteString getNaviEvents() {
            return naviEvents;
        }

        public List<Basic.MultiLinkTrafficCondition> getLinkTrafficConditionsList() {
            return linkTrafficConditions;
        }

        public int getLinkTrafficConditionsCount() {
            return linkTrafficConditions.size();
        }

        public static final class Builder extends Message.Builder<TrafficStatusRes> {
            public Integer ret;
            public Integer rainbowExpireTimeMS;
            public Long serverTimestampNS;
            public List<Integer> etas = new ArrayList<>();
            public List<Basic.OptionalRouteRes> opRouteRes = new ArrayList<>();
            public ByteString event;
            public ByteString extendData;
            public ByteString naviEvents;
            public List<Basic.MultiLinkTrafficCondition> linkTrafficConditions = new ArrayList<>();

            public Builder ret(Integer v) {
                ret = v;
                return this;
            }

            public Builder setRet(int v) {
                return ret(v);
            }

            public Builder rainbowExpireTimeMS(Integer v) {
                rainbowExpireTimeMS = v;
                return this;
            }

            public Builder serverTimestampNS(Long v) {
                serverTimestampNS = v;
                return this;
            }

            public Builder etas(List<Integer> v) {
                etas = v;
                return this;
            }

            public Builder opRouteRes(List<Basic.OptionalRouteRes> v) {
                opRouteRes = v;
                return this;
            }

            public Builder event(ByteString v) {
                event = v;
                return this;
            }

            public Builder extendData(ByteString v) {
                extendData = v;
                return this;
            }

            public Builder setExtendData(ByteString v) {
                return extendData(v);
            }

            public Builder naviEvents(ByteString v) {
                naviEvents = v;
                return this;
            }

            public Builder linkTrafficConditions(List<Basic.MultiLinkTrafficCondition> v) {
                linkTrafficConditions = v;
                return this;
            }

            @Override
            public TrafficStatusRes build() {
                return new TrafficStatusRes(this);
            }
        }
    }

}
