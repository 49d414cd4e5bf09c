// Stand-in for the order-route service's generated protobuf messages (order_route_api_proto.RouteService, not
// served): the order route request and its reply, in the protobuf-java call form the code uses, serialised by the
// Wire 1.x runtime (whose builders set each field by a method of its name).
package order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class RouteService {
    private RouteService() {
    }

    /** The order's two places, its ids and the caller's token. */
    public static final class RouteReq extends Message {
        @ProtoField(tag = 1)
        public final Basic.DoublePoint startPoint;
        @ProtoField(tag = 2)
        public final Basic.DoublePoint destPoint;
        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String orderId;
        @ProtoField(tag = 4, type = Message.Datatype.INT64)
        public final Long driverId;
        @ProtoField(tag = 5, type = Message.Datatype.INT32)
        public final Integer bizType;
        @ProtoField(tag = 6, type = Message.Datatype.INT32)
        public final Integer orderStage;
        @ProtoField(tag = 7, type = Message.Datatype.STRING)
        public final String callerId;
        @ProtoField(tag = 8, type = Message.Datatype.STRING)
        public final String token;
        @ProtoField(tag = 9, type = Message.Datatype.INT64)
        public final Long timestamp;
        @ProtoField(tag = 10, type = Message.Datatype.STRING)
        public final String mapType;
        @ProtoField(tag = 11, type = Message.Datatype.INT64)
        public final Long passengerId;
        @ProtoField(tag = 12, type = Message.Datatype.BOOL)
        public final Boolean needTraffic;
        @ProtoField(tag = 13, type = Message.Datatype.STRING)
        public final String psgPhone;
        @ProtoField(tag = 14, type = Message.Datatype.INT64)
        public final Long expectedRouteId;

        private RouteReq(Builder b) {
            startPoint = b.startPoint;
            destPoint = b.destPoint;
            orderId = b.orderId;
            driverId = b.driverId;
            bizType = b.bizType;
            orderStage = b.orderStage;
            callerId = b.callerId;
            token = b.token;
            timestamp = b.timestamp;
            mapType = b.mapType;
            passengerId = b.passengerId;
            needTraffic = b.needTraffic;
            psgPhone = b.psgPhone;
            expectedRouteId = b.expectedRouteId;
            setBuilder(b);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static RouteReq parseFrom(byte[] data) throws IOException {
            return new Wire().parseFrom(data, RouteReq.class);
        }

        public static final class Builder extends Message.Builder<RouteReq> {
            public Basic.DoublePoint startPoint;
            public Basic.DoublePoint destPoint;
            public String orderId;
            public Long driverId;
            public Integer bizType;
            public Integer orderStage;
            public String callerId;
            public String token;
            public Long timestamp;
            public String mapType;
            public Long passengerId;
            public Boolean needTraffic;
            public String psgPhone;
            public Long expectedRouteId;

            public Builder startPoint(Basic.DoublePoint v) {
                startPoint = v;
                return this;
            }

            public Builder destPoint(Basic.DoublePoint v) {
                destPoint = v;
                return this;
            }

            public Builder orderId(String v) {
                orderId = v;
                return this;
            }

            public Builder driverId(Long v) {
                driverId = v;
                return this;
            }

            public Builder bizType(Integer v) {
                bizType = v;
                return this;
            }

            public Builder orderStage(Integer v) {
                orderStage = v;
                return this;
            }

            public Builder callerId(String v) {
                callerId = v;
                return this;
            }

            public Builder token(String v) {
                token = v;
                return this;
            }

            public Builder timestamp(Long v) {
                timestamp = v;
                return this;
            }

            public Builder mapType(String v) {
                mapType = v;
                return this;
            }

            public Builder passengerId(Long v) {
                passengerId = v;
                return this;
            }

            public Builder needTraffic(Boolean v) {
                needTraffic = v;
                return this;
            }

            public Builder psgPhone(String v) {
                psgPhone = v;
                return this;
            }

            public Builder expectedRouteId(Long v) {
                expectedRouteId = v;
                return this;
            }

            /**
             * This setter, setDestPoint and the String setters below (setOrderId, setCallerId,
             * setToken, setMapType, setPsgPhone) store a null argument as an unset field in this
             * stub, whereas protobuf-java's generated setters throw NullPointerException on null.
             */
            public Builder setStartPoint(Basic.DoublePoint v) {
                return startPoint(v);
            }

            public Builder setDestPoint(Basic.DoublePoint v) {
                return destPoint(v);
            }

            public Builder setOrderId(String v) {
                return orderId(v);
            }

            public Builder setDriverId(long v) {
                return driverId(v);
            }

            public Builder setBizType(int v) {
                return bizType(v);
            }

            public Builder setOrderStage(int v) {
                return orderStage(v);
            }

            public Builder setCallerId(String v) {
                return callerId(v);
            }

            public Builder setToken(String v) {
                return token(v);
            }

            public Builder setTimestamp(long v) {
                return timestamp(v);
            }

            public Builder setMapType(String v) {
                return mapType(v);
            }

            public Builder setPassengerId(long v) {
                return passengerId(v);
            }

            public Builder setNeedTraffic(boolean v) {
                return needTraffic(v);
            }

            public Builder setPsgPhone(String v) {
                return psgPhone(v);
            }

            public Builder setExpectedRouteId(long v) {
                return expectedRouteId(v);
            }

            @Override
            public RouteReq build() {
                return new RouteReq(this);
            }
        }
    }

    /** One route: its result code, id, time, length, shape and traffic stretches. */
    public static final class RouteRes extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer ret;
        @ProtoField(tag = 2, type = Message.Datatype.INT64)
        public final Long routeId;
        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public final Integer eta;
        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer distance;
        @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = Basic.DoublePoint.class)
        public final List<Basic.DoublePoint> geo;
        @ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = Basic.TrafficItem.class)
        public final List<Basic.TrafficItem> traffic;

        private RouteRes(Builder b) {
            ret = b.ret;
            routeId = b.routeId;
            eta = b.eta;
            distance = b.distance;
            geo = immutableCopyOf(b.geo);
            traffic = immutableCopyOf(b.traffic);
            setBuilder(b);
        }

        public static RouteRes parseFrom(byte[] data) throws IOException {
            return new Wire().parseFrom(data, RouteRes.class);
        }

        public int getRet() {
            return Wire.get(ret, 0);
        }

        public long getRouteId() {
            return Wire.get(routeId, 0L);
        }

        public int getEta() {
            return Wire.get(eta, 0);
        }

        public int getDistance() {
            return Wire.get(distance, 0);
        }

        public List<Basic.DoublePoint> getGeoList() {
            return geo;
        }

        public int getGeoCount() {
            return geo.size();
        }

        public Basic.DoublePoint getGeo(int i) {
            return geo.get(i);
        }

        public List<Basic.TrafficItem> getTrafficList() {
            return traffic;
        }

        public int getTrafficCount() {
            return traffic.size();
        }

        public Basic.TrafficItem getTraffic(int i) {
            return traffic.get(i);
        }

        public static final class Builder extends Message.Builder<RouteRes> {
            public Integer ret;
            public Long routeId;
            public Integer eta;
            public Integer distance;
            public List<Basic.DoublePoint> geo = Collections.emptyList();
            public List<Basic.TrafficItem> traffic = Collections.emptyList();

            public Builder ret(Integer v) {
                ret = v;
                return this;
            }

            public Builder routeId(Long v) {
                routeId = v;
                return this;
            }

            public Builder eta(Integer v) {
                eta = v;
                return this;
            }

            public Builder distance(Integer v) {
                distance = v;
                return this;
            }

            public Builder geo(List<Basic.DoublePoint> v) {
                geo = v;
                return this;
            }

            public Builder traffic(List<Basic.TrafficItem> v) {
                traffic = v;
                return this;
            }

            @Override
            public RouteRes build() {
                return new RouteRes(this);
            }
        }
    }
}
