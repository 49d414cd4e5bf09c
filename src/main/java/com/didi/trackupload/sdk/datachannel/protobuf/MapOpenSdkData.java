/*
 * Holds five order fields as an immutable Wire protobuf message whose fields each carry a proto
 * tag and a JSON key. Values arrive through the public constructor or through Builder, whose
 * mutable fields build() copies into a new instance. equals compares all five fields, and hashCode
 * computes its result once and caches it in the inherited hashCode field.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.fenrano.api.JsonKey;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MapOpenSdkData extends Message {

    /**
     * The constructor and build() never apply these defaults, so a field that is never set stays
     * null.
     */
    public static final String DEFAULT_THIRD_PARTY_UID = "";
    public static final String DEFAULT_THIRD_PARTY_OID = "";
    public static final String DEFAULT_OPEN_UID = "";
    public static final String DEFAULT_OPEN_OID = "";
    public static final OrderSource DEFAULT_ORDER_SOURCE = OrderSource.DIDI;
    /**
     * Tags 1 to 5 fix the encoded layout, so changing a tag breaks data already encoded with the
     * old one.
     */
    @JsonKey(value = "thirdPartyUid")
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String third_party_uid;
    @JsonKey(value = "thirdPartyOid")
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String third_party_oid;
    @JsonKey(value = "openUid")
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String open_uid;
    @JsonKey(value = "openOid")
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String open_oid;
    @JsonKey(value = "orderSource")
    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public final OrderSource order_source;


    public MapOpenSdkData(String thirdPartyUid, String thirdPartyOid, String openUid, String openOid, OrderSource orderSource) {
        this.third_party_uid = thirdPartyUid;
        this.third_party_oid = thirdPartyOid;
        this.open_uid = openUid;
        this.open_oid = openOid;
        this.order_source = orderSource;
    }

    /**
     * Used only by build(); setBuilder runs after the fields are assigned and hands the builder to
     * the base class.
     */
    private MapOpenSdkData(Builder builder) {
        this(builder.third_party_uid, builder.third_party_oid, builder.open_uid, builder.open_oid, builder.order_source);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapOpenSdkData)) {
            return false;
        }
        MapOpenSdkData mapOpenSdkData = (MapOpenSdkData) obj;
        // Fields are compared in tag order, and two instances with every field null are equal.
        if (equals(this.third_party_uid, mapOpenSdkData.third_party_uid) && equals(this.third_party_oid, mapOpenSdkData.third_party_oid) && equals(this.open_uid, mapOpenSdkData.open_uid) && equals(this.open_oid, mapOpenSdkData.open_oid) && equals(this.order_source, mapOpenSdkData.order_source)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a message whose real hash is zero, such as one with all
        // fields null, is recomputed on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        String thirdPartyUid = this.third_party_uid;
        int orderSourceHash = 0;
        // The result is (((uid*37 + oid)*37 + openUid)*37 + openOid)*37 + source, with null
        // counting as 0 and int overflow wrapping; with only order_source set, the result is just
        // that enum's hash.
        int hashCode = (thirdPartyUid != null ? thirdPartyUid.hashCode() : 0) * 37;
        String thirdPartyOid = this.third_party_oid;
        int hashCode2 = (hashCode + (thirdPartyOid != null ? thirdPartyOid.hashCode() : 0)) * 37;
        String openUid = this.open_uid;
        int hashCode3 = (hashCode2 + (openUid != null ? openUid.hashCode() : 0)) * 37;
        String openOid = this.open_oid;
        int hashCode4 = (hashCode3 + (openOid != null ? openOid.hashCode() : 0)) * 37;
        OrderSource orderSource = this.order_source;
        if (orderSource != null) {
            orderSourceHash = orderSource.hashCode();
        }
        int result = hashCode4 + orderSourceHash;
        this.hashCode = result;
        return result;
    }

    /**
     * Fields are public and mutable, so values can be set directly or through the chained setters;
     * each build() returns a new message.
     */
    public static final class Builder extends Message.Builder<MapOpenSdkData> {
        public String open_oid;
        public String open_uid;
        public OrderSource order_source;
        public String third_party_oid;
        public String third_party_uid;

        public Builder() {
        }

        /**
         * A null argument yields an empty builder, the same as the no-argument constructor.
         */
        public Builder(MapOpenSdkData mapOpenSdkData) {
            super(mapOpenSdkData);
            if (mapOpenSdkData != null) {
                this.third_party_uid = mapOpenSdkData.third_party_uid;
                this.third_party_oid = mapOpenSdkData.third_party_oid;
                this.open_uid = mapOpenSdkData.open_uid;
                this.open_oid = mapOpenSdkData.open_oid;
                this.order_source = mapOpenSdkData.order_source;
            }
        }

        /**
         * Each setter returns this for chaining, and passing null clears the field.
         */
        public Builder third_party_uid(String thirdPartyUid) {
            this.third_party_uid = thirdPartyUid;
            return this;
        }

        public Builder third_party_oid(String thirdPartyOid) {
            this.third_party_oid = thirdPartyOid;
            return this;
        }

        public Builder open_uid(String openUid) {
            this.open_uid = openUid;
            return this;
        }

        public Builder open_oid(String openOid) {
            this.open_oid = openOid;
            return this;
        }

        public Builder order_source(OrderSource orderSource) {
            this.order_source = orderSource;
            return this;
        }

        @Override // com.fenrano.wire.Message.Builder
        public MapOpenSdkData build() {
            return new MapOpenSdkData(this);
        }
    }
}
