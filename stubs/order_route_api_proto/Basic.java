// Stand-in for the order-route service's generated protobuf messages (order_route_api_proto.Basic, not served):
// the messages and fields the SDK builds and reads, in the protobuf-java call form the code uses, serialised by
// the Wire 1.x runtime (whose builders set each field by a method of its name).
package order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the route messages as immutable Wire 1.x messages, each filled through a mutable builder.
 * Each builder's field methods and their set-prefixed twins store into public fields, and build()
 * copies those into final fields, passing repeated ones through immutableCopyOf. Getters fall back
 * to Wire.get defaults when a field is unset. None of these classes overrides equals or hashCode,
 * so two messages with the same field values compare unequal here, unlike generated protobuf-java
 * or Wire messages, which compare field by field.
 */
public final class Basic {
    private Basic() {
    }

    /** A point in degrees, with its name, POI id and how it was chosen. */
    public static final class DoublePoint extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
        public final Float lat;
        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float lng;
        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String name;
        @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public final String UID;
        @ProtoField(tag = 5, type = Message.Datatype.STRING)
        public final String chooseFlag;
        @ProtoField(tag = 6, type = Message.Datatype.STRING)
        public final String cityId;
        /** Unrounded degrees ×1e5 of a trajectory's first point. */
        @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
        public final Double dlng;
        @ProtoField(tag = 8, type = Message.Datatype.DOUBLE)
        public final Double dlat;

        private DoublePoint(Builder b) {
            lat = b.lat;
            lng = b.lng;
            name = b.name;
            UID = b.UID;
            chooseFlag = b.chooseFlag;
            cityId = b.cityId;
            dlng = b.dlng;
            dlat = b.dlat;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public float getLat() {
            return Wire.get(lat, 0f);
        }

        public float getLng() {
            return Wire.get(lng, 0f);
        }

        public String getName() {
            return Wire.get(name, "");
        }

        public static final class Builder extends Message.Builder<DoublePoint> {
            public Float lat;
            public Float lng;
            public String name;
            public String UID;
            public String chooseFlag;
            public String cityId;
            public Double dlng;
            public Double dlat;

            public Builder lat(Float v) {
                lat = v;
                return this;
            }

            public Builder lng(Float v) {
                lng = v;
                return this;
            }

            public Builder name(String v) {
                name = v;
                return this;
            }

            public Builder UID(String v) {
                UID = v;
                return this;
            }

            public Builder chooseFlag(String v) {
                chooseFlag = v;
                return this;
            }

            public Builder setLat(float v) {
                return lat(v);
            }

            public Builder setLng(float v) {
                return lng(v);
            }

            /**
             * Passing null here stores null, as every object-typed set method in this stub does;
             * protobuf-java's generated setters throw NullPointerException on a null argument
             * instead.
             */
            public Builder setName(String v) {
                return name(v);
            }

            public Builder setUID(String v) {
                return UID(v);
            }

            public Builder setChooseFlag(String v) {
                return chooseFlag(v);
            }

            public Builder cityId(String v) {
                cityId = v;
                return this;
            }

            public Builder dlng(Double v) {
                dlng = v;
                return this;
            }

            public Builder dlat(Double v) {
                dlat = v;
                return this;
            }

            public Builder setCityId(String v) {
                return cityId(v);
            }

            public Builder setDlng(double v) {
                return dlng(v);
            }

            public Builder setDlat(double v) {
                return dlat(v);
            }

            @Override
            public DoublePoint build() {
                return new DoublePoint(this);
            }
        }
    }

    /** A stretch of the route with one traffic status, by route point index. */
    public static final class TrafficItem extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer status;
        @ProtoField(tag = 2)
        public final DoublePoint startPoint;
        @ProtoField(tag = 3)
        public final DoublePoint endPoint;
        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer startIndex;
        @ProtoField(tag = 5, type = Message.Datatype.INT32)
        public final Integer endIndex;

        private TrafficItem(Builder b) {
            status = b.status;
            startPoint = b.startPoint;
            endPoint = b.endPoint;
            startIndex = b.startIndex;
            endIndex = b.endIndex;
            setBuilder(b);
        }

        public int getStatus() {
            return Wire.get(status, 0);
        }

        public DoublePoint getStartPoint() {
            // An unset point gives a newly built empty DoublePoint on every call, where
            // protobuf-java returns its one shared default instance, so two calls here give
            // different objects that do not compare equal.
            return startPoint != null ? startPoint : DoublePoint.newBuilder().build();
        }

        public DoublePoint getEndPoint() {
            return endPoint != null ? endPoint : DoublePoint.newBuilder().build();
        }

        public int getStartIndex() {
            return Wire.get(startIndex, 0);
        }

        public int getEndIndex() {
            return Wire.get(endIndex, 0);
        }

        public static final class Builder extends Message.Builder<TrafficItem> {
            public Integer status;
            public DoublePoint startPoint;
            public DoublePoint endPoint;
            public Integer startIndex;
            public Integer endIndex;

            public Builder status(Integer v) {
                status = v;
                return this;
            }

            public Builder startPoint(DoublePoint v) {
                startPoint = v;
                return this;
            }

            public Builder endPoint(DoublePoint v) {
                endPoint = v;
                return this;
            }

            public Builder startIndex(Integer v) {
                startIndex = v;
                return this;
            }

            public Builder endIndex(Integer v) {
                endIndex = v;
                return this;
            }

            @Override
            public TrafficItem build() {
                return new TrafficItem(this);
            }
        }
    }

    public enum LocationSource implements ProtoEnum {
        Unknown(0),
        GPS(1),
        Network(2),
        VDR(3);

        private final int value;

        LocationSource(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum NaviType implements ProtoEnum {
        ORDER_NAVI(0),
        HOT_NAVI(1);

        private final int value;

        NaviType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum TrafficStatus implements ProtoEnum {
        TS_NORM(0),
        TS_SLOW(1),
        TS_JAM(2),
        TS_EXT_JAM(3);

        private final int value;

        TrafficStatus(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum enumOSType implements ProtoEnum {
        Android(1);

        private final int value;

        enumOSType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class OdPoint extends Message {
        @ProtoField(tag = 1)
        public final DoublePoint point;
        @ProtoField(tag = 2, type = Message.Datatype.INT64)
        public final Long orderId;
        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public final Integer odType;
        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer pointType;

        private OdPoint(Builder b) {
            point = b.point;
            orderId = b.orderId;
            odType = b.odType;
            pointType = b.pointType;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getOrderId() {
            return Wire.get(orderId, 0L);
        }

        public static final class Builder extends Message.Builder<OdPoint> {
            public DoublePoint point;
            public Long orderId;
            public Integer odType;
            public Integer pointType;

            public Builder point(DoublePoint v) {
                point = v;
                return this;
            }

            public Builder setPoint(DoublePoint v) {
                return point(v);
            }

            public Builder orderId(Long v) {
                orderId = v;
                return this;
            }

            public Builder setOrderId(long v) {
                return orderId(v);
            }

            public Builder odType(Integer v) {
                odType = v;
                return this;
            }

            public Builder setOdType(int v) {
                return odType(v);
            }

            public Builder pointType(Integer v) {
                pointType = v;
                return this;
            }

            public Builder setPointType(int v) {
                return pointType(v);
            }

            @Override
            public OdPoint build() {
                return new OdPoint(this);
            }
        }
    }

    public static final class DiffGeoPoints extends Message {
        @ProtoField(tag = 1)
        public final DoublePoint base;
        @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
        public final List<Integer> dlats;
        @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
        public final List<Integer> dlngs;

        private DiffGeoPoints(Builder b) {
            base = b.base;
            dlats = immutableCopyOf(b.dlats);
            dlngs = immutableCopyOf(b.dlngs);
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<DiffGeoPoints> {
            public DoublePoint base;
            public List<Integer> dlats = new ArrayList<>();
            public List<Integer> dlngs = new ArrayList<>();

            public Builder base(DoublePoint v) {
                base = v;
                return this;
            }

            public Builder setBase(DoublePoint v) {
                return base(v);
            }

            public Builder dlats(List<Integer> v) {
                dlats = v;
                return this;
            }

            public Builder addAllDlats(List<Integer> v) {
                dlats.addAll(v);
                return this;
            }

            public Builder dlngs(List<Integer> v) {
                dlngs = v;
                return this;
            }

            public Builder addAllDlngs(List<Integer> v) {
                dlngs.addAll(v);
                return this;
            }

            @Override
            public DiffGeoPoints build() {
                return new DiffGeoPoints(this);
            }
        }
    }

    public static final class HisTraj extends Message {
        @ProtoField(tag = 1)
        public final DiffGeoPoints historyTraj;
        @ProtoField(tag = 2, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
        public final List<Long> hisTimestamp;
        @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
        public final List<Integer> hisDirection;
        @ProtoField(tag = 4, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
        public final List<Integer> hisSpeed;
        @ProtoField(tag = 5, type = Message.Datatype.FLOAT, label = Message.Label.REPEATED)
        public final List<Float> hisAccuracy;
        @ProtoField(tag = 6, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
        public final List<String> flpExt;
        @ProtoField(tag = 7, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
        public final List<Integer> satellitesNum;
        @ProtoField(tag = 8, type = Message.Datatype.ENUM, label = Message.Label.REPEATED)
        public final List<LocationSource> hisLocationSource;

        private HisTraj(Builder b) {
            historyTraj = b.historyTraj;
            hisTimestamp = immutableCopyOf(b.hisTimestamp);
            hisDirection = immutableCopyOf(b.hisDirection);
            hisSpeed = immutableCopyOf(b.hisSpeed);
            hisAccuracy = immutableCopyOf(b.hisAccuracy);
            flpExt = immutableCopyOf(b.flpExt);
            satellitesNum = immutableCopyOf(b.satellitesNum);
            hisLocationSource = immutableCopyOf(b.hisLocationSource);
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<HisTraj> {
            public DiffGeoPoints historyTraj;
            public List<Long> hisTimestamp = new ArrayList<>();
            public List<Integer> hisDirection = new ArrayList<>();
            public List<Integer> hisSpeed = new ArrayList<>();
            public List<Float> hisAccuracy = new ArrayList<>();
            public List<String> flpExt = new ArrayList<>();
            public List<Integer> satellitesNum = new ArrayList<>();
            public List<LocationSource> hisLocationSource = new ArrayList<>();

            public Builder historyTraj(DiffGeoPoints v) {
                historyTraj = v;
                return this;
            }

            public Builder setHistoryTraj(DiffGeoPoints v) {
                return historyTraj(v);
            }

            public Builder hisTimestamp(List<Long> v) {
                hisTimestamp = v;
                return this;
            }

            public Builder addAllHisTimestamp(List<Long> v) {
                hisTimestamp.addAll(v);
                return this;
            }

            public Builder hisDirection(List<Integer> v) {
                hisDirection = v;
                return this;
            }

            public Builder addAllHisDirection(List<Integer> v) {
                hisDirection.addAll(v);
                return this;
            }

            public Builder hisSpeed(List<Integer> v) {
                hisSpeed = v;
                return this;
            }

            public Builder addAllHisSpeed(List<Integer> v) {
                hisSpeed.addAll(v);
                return this;
            }

            public Builder hisAccuracy(List<Float> v) {
                hisAccuracy = v;
                return this;
            }

            public Builder addAllHisAccuracy(List<Float> v) {
                hisAccuracy.addAll(v);
                return this;
            }

            public Builder flpExt(List<String> v) {
                flpExt = v;
                return this;
            }

            public Builder addAllFlpExt(List<String> v) {
                flpExt.addAll(v);
                return this;
            }

            public Builder satellitesNum(List<Integer> v) {
                satellitesNum = v;
                return this;
            }

            public Builder addAllSatellitesNum(List<Integer> v) {
                satellitesNum.addAll(v);
                return this;
            }

            public Builder hisLocationSource(List<LocationSource> v) {
                hisLocationSource = v;
                return this;
            }

            public Builder addAllHisLocationSource(List<LocationSource> v) {
                hisLocationSource.addAll(v);
                return this;
            }

            @Override
            public HisTraj build() {
                return new HisTraj(this);
            }
        }
    }

    public static final class NaviStatus extends Message {
        @ProtoField(tag = 1)
        public final DoublePoint position;
        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float accuracy;
        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float angle;
        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer coorStart;
        @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
        public final Float speed;

        private NaviStatus(Builder b) {
            position = b.position;
            accuracy = b.accuracy;
            angle = b.angle;
            coorStart = b.coorStart;
            speed = b.speed;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public float getAccuracy() {
            return Wire.get(accuracy, 0f);
        }

        public float getSpeed() {
            return Wire.get(speed, 0f);
        }

        public static final class Builder extends Message.Builder<NaviStatus> {
            public DoublePoint position;
            public Float accuracy;
            public Float angle;
            public Integer coorStart;
            public Float speed;

            public Builder position(DoublePoint v) {
                position = v;
                return this;
            }

            public Builder setPosition(DoublePoint v) {
                return position(v);
            }

            public Builder accuracy(Float v) {
                accuracy = v;
                return this;
            }

            public Builder setAccuracy(float v) {
                return accuracy(v);
            }

            public Builder angle(Float v) {
                angle = v;
                return this;
            }

            public Builder setAngle(float v) {
                return angle(v);
            }

            public Builder coorStart(Integer v) {
                coorStart = v;
                return this;
            }

            public Builder setCoorStart(int v) {
                return coorStart(v);
            }

            public Builder speed(Float v) {
                speed = v;
                return this;
            }

            public Builder setSpeed(float v) {
                return speed(v);
            }

            @Override
            public NaviStatus build() {
                return new NaviStatus(this);
            }
        }
    }

    public static final class OptionalRouteReq extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT64)
        public final Long routeId;
        @ProtoField(tag = 2)
        public final NaviStatus status;

        private OptionalRouteReq(Builder b) {
            routeId = b.routeId;
            status = b.status;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getRouteId() {
            return Wire.get(routeId, 0L);
        }

        /**
         * An unset status is returned as null, whereas protobuf-java's getter for an unset message
         * field returns that message's default instance and never null.
         */
        public NaviStatus getStatus() {
            return status;
        }

        public static final class Builder extends Message.Builder<OptionalRouteReq> {
            public Long routeId;
            public NaviStatus status;

            public Builder routeId(Long v) {
                routeId = v;
                return this;
            }

            public Builder setRouteId(long v) {
                return routeId(v);
            }

            public Builder status(NaviStatus v) {
                status = v;
                return this;
            }

            public Builder setStatus(NaviStatus v) {
                return status(v);
            }

            @Override
            public OptionalRouteReq build() {
                return new OptionalRouteReq(this);
            }
        }
    }

    public static final class OptionalRouteRes extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT64)
        public final Long routeId;
        @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
        public final List<Integer> etaSec;

        private OptionalRouteRes(Builder b) {
            routeId = b.routeId;
            etaSec = immutableCopyOf(b.etaSec);
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getRouteId() {
            return Wire.get(routeId, 0L);
        }

        public List<Integer> getEtaSecList() {
            return etaSec;
        }

        public static final class Builder extends Message.Builder<OptionalRouteRes> {
            public Long routeId;
            public List<Integer> etaSec = new ArrayList<>();

            public Builder routeId(Long v) {
                routeId = v;
                return this;
            }

            public Builder setRouteId(long v) {
                return routeId(v);
            }

            public Builder etaSec(List<Integer> v) {
                etaSec = v;
                return this;
            }

            @Override
            public OptionalRouteRes build() {
                return new OptionalRouteRes(this);
            }
        }
    }

    public static final class LinkTrafficCondition extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT64)
        public final Long linkId;
        @ProtoField(tag = 2, type = Message.Datatype.ENUM)
        public final TrafficStatus status;
        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public final Integer etaSpeed;

        private LinkTrafficCondition(Builder b) {
            linkId = b.linkId;
            status = b.status;
            etaSpeed = b.etaSpeed;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getLinkId() {
            return Wire.get(linkId, 0L);
        }

        public TrafficStatus getStatus() {
            return Wire.get(status, TrafficStatus.TS_NORM);
        }

        public int getEtaSpeed() {
            return Wire.get(etaSpeed, 0);
        }

        public static final class Builder extends Message.Builder<LinkTrafficCondition> {
            public Long linkId;
            public TrafficStatus status;
            public Integer etaSpeed;

            public Builder linkId(Long v) {
                linkId = v;
                return this;
            }

            public Builder status(TrafficStatus v) {
                status = v;
                return this;
            }

            public Builder setStatus(TrafficStatus v) {
                return status(v);
            }

            public Builder etaSpeed(Integer v) {
                etaSpeed = v;
                return this;
            }

            @Override
            public LinkTrafficCondition build() {
                return new LinkTrafficCondition(this);
            }
        }
    }

    public static final class MultiLinkTrafficCondition extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT64)
        public final Long routeId;
        @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = LinkTrafficCondition.class)
        public final List<LinkTrafficCondition> conditions;

        private MultiLinkTrafficCondition(Builder b) {
            routeId = b.routeId;
            conditions = immutableCopyOf(b.conditions);
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getRouteId() {
            return Wire.get(routeId, 0L);
        }

        public List<LinkTrafficCondition> getConditionsList() {
            return conditions;
        }

        public int getConditionsCount() {
            return conditions.size();
        }

        public static final class Builder extends Message.Builder<MultiLinkTrafficCondition> {
            public Long routeId;
            public List<LinkTrafficCondition> conditions = new ArrayList<>();

            public Builder routeId(Long v) {
                routeId = v;
                return this;
            }

            public Builder setRouteId(long v) {
                return routeId(v);
            }

            public Builder conditions(List<LinkTrafficCondition> v) {
                conditions = v;
                return this;
            }

            @Override
            public MultiLinkTrafficCondition build() {
                return new MultiLinkTrafficCondition(this);
            }
        }
    }

}
