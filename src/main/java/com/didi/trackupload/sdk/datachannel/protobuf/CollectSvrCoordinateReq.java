/*
 * Immutable protobuf message for one track upload, created only through its Builder because the
 * constructor is private. The fluent setters fill the builder, and build() copies the values into
 * final fields, turning coordinates into an unmodifiable copy. Later edits to the builder's list
 * therefore do not reach a built message. equals compares all seven fields, and hashCode folds
 * them with the factor 37 and caches the result in the Message base.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * One track upload: the caller's custom data (open SDK ids, role, business status), the user and
 * city, and the positions gathered since the last upload.
 */
public final class CollectSvrCoordinateReq extends Message {
    @ProtoField(tag = 1)
    public final MapOpenSdkData map_open_sdk_data;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String navi_type;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer role;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer bizstatus;
    @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = TrackCoordinate.class)
    public final List<TrackCoordinate> coordinates;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String uid;
    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long city_id;

    private CollectSvrCoordinateReq(Builder builder) {
        map_open_sdk_data = builder.map_open_sdk_data;
        navi_type = builder.navi_type;
        role = builder.role;
        bizstatus = builder.bizstatus;
        coordinates = immutableCopyOf(builder.coordinates);
        uid = builder.uid;
        city_id = builder.city_id;
        // Hands the builder to the Message base so any unknown fields it carried stay attached to
        // the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CollectSvrCoordinateReq)) return false;
        CollectSvrCoordinateReq o = (CollectSvrCoordinateReq) other;
        return equals(map_open_sdk_data, o.map_open_sdk_data) && equals(navi_type, o.navi_type)
                && equals(role, o.role) && equals(bizstatus, o.bizstatus) && equals(coordinates, o.coordinates)
                && equals(uid, o.uid) && equals(city_id, o.city_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 means "not computed yet", so a message whose hash really is 0 recomputes it on every
        // call.
        if (result == 0) {
            result = map_open_sdk_data != null ? map_open_sdk_data.hashCode() : 0;
            result = result * 37 + (navi_type != null ? navi_type.hashCode() : 0);
            result = result * 37 + (role != null ? role.hashCode() : 0);
            result = result * 37 + (bizstatus != null ? bizstatus.hashCode() : 0);
            // Null and empty coordinates both add 1, since an empty List hashes to 1. With every
            // other field null, the running value is 0 until here, then 1, then 37 after uid, then
            // 1369 after city_id.
            result = result * 37 + (coordinates != null ? coordinates.hashCode() : 1);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (city_id != null ? city_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CollectSvrCoordinateReq> {
        public MapOpenSdkData map_open_sdk_data;
        public String navi_type;
        public Integer role;
        public Integer bizstatus;
        /**
         * Starts as the shared empty list, so a build() without coordinates still yields a list
         * instead of null.
         */
        public List<TrackCoordinate> coordinates = Collections.emptyList();
        public String uid;
        public Long city_id;

        public Builder() {
        }

        public Builder(CollectSvrCoordinateReq message) {
            super(message);
            // With a null message every field keeps its default, as with the no-argument
            // constructor.
            if (message == null) return;
            map_open_sdk_data = message.map_open_sdk_data;
            navi_type = message.navi_type;
            role = message.role;
            bizstatus = message.bizstatus;
            // copyOf gives the builder its own list, so editing it before the next build leaves
            // this message's copy alone.
            coordinates = copyOf(message.coordinates);
            uid = message.uid;
            city_id = message.city_id;
        }

        public Builder map_open_sdk_data(MapOpenSdkData data) {
            map_open_sdk_data = data;
            return this;
        }

        public Builder navi_type(String naviType) {
            navi_type = naviType;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        public Builder bizstatus(Integer bizstatus) {
            this.bizstatus = bizstatus;
            return this;
        }

        public Builder coordinates(List<TrackCoordinate> coordinates) {
            // checkForNulls rejects a list holding a null element; passing null itself replaces
            // the default empty list with null.
            this.coordinates = checkForNulls(coordinates);
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder city_id(Long cityId) {
            city_id = cityId;
            return this;
        }

        @Override
        public CollectSvrCoordinateReq build() {
            return new CollectSvrCoordinateReq(this);
        }
    }
}
