// Stand-in for the order-route service's generated protobuf messages (order_route_api_proto.Basic, not served):
// the messages and fields the SDK builds and reads, in the protobuf-java call form the code uses, serialised by
// the Wire 1.x runtime (whose builders set each field by a method of its name).
package order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.squareup.wire.Wire;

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

        private DoublePoint(Builder b) {
            lat = b.lat;
            lng = b.lng;
            name = b.name;
            UID = b.UID;
            chooseFlag = b.chooseFlag;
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

            public Builder setName(String v) {
                return name(v);
            }

            public Builder setUID(String v) {
                return UID(v);
            }

            public Builder setChooseFlag(String v) {
                return chooseFlag(v);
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
}
