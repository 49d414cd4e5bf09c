/*
 * Immutable four-field protobuf message created through its Builder. The setters store boxed
 * values, and build() copies them into final fields, so an unset field stays null rather than 0.
 * equals and hashCode cover all four fields, with the hash cached in the Message base.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One gathered position: gcj02 or wgs84 degrees, accuracy in metres and the fix time in ms.
 */
public final class TrackCoordinate extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lat;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lng;
    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float accuracy;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timestamp;

    private TrackCoordinate(Builder builder) {
        lat = builder.lat;
        lng = builder.lng;
        accuracy = builder.accuracy;
        timestamp = builder.timestamp;
        // Lets the Message base keep any unknown fields the builder carried.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TrackCoordinate)) return false;
        TrackCoordinate o = (TrackCoordinate) other;
        // Compares the boxed values, so Double.equals treats 0.0 and -0.0 as different and NaN as
        // equal to NaN, unlike a primitive comparison.
        return equals(lat, o.lat) && equals(lng, o.lng) && equals(accuracy, o.accuracy) && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A coordinate with every field null, or with lat and lng both 0.0 and the rest null,
        // hashes to 0. The cache treats 0 as empty, so such a hash is recomputed on each call.
        if (result == 0) {
            result = lat != null ? lat.hashCode() : 0;
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TrackCoordinate> {
        public Double lat;
        public Double lng;
        public Float accuracy;
        public Long timestamp;

        public Builder() {
        }

        /**
         * A builder seeded from a message can be changed and rebuilt into a new coordinate; the
         * original stays as it was because its fields are final.
         */
        public Builder(TrackCoordinate message) {
            super(message);
            if (message == null) return;
            lat = message.lat;
            lng = message.lng;
            accuracy = message.accuracy;
            timestamp = message.timestamp;
        }

        /**
         * The setters return this for chaining and check nothing, so nulls, out-of-range degrees
         * or negative accuracy are stored exactly as given.
         */
        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder accuracy(Float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public TrackCoordinate build() {
            return new TrackCoordinate(this);
        }
    }
}
