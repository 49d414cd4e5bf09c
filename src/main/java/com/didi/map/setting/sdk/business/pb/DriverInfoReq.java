/*
 * Request message for the driver info call, mapped to protobuf through Wire's ProtoField tags 1 to
 * 4. Callers fill a Builder, whose build() rejects a missing token before passing its fields to
 * the private constructor; the public constructor sets the fields directly with no such check.
 * equals and hashCode both compare all four fields, and the hash is cached after first use.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DriverInfoReq extends Message {

    /**
     * Defaults for absent fields; neither constructor substitutes them, so a field that was never
     * set stays null.
     */
    public static final String DEFAULT_TOKEN = "";
    public static final DriverInfoType DEFAULT_TYPE = DriverInfoType.DRIVER_INFO_TYPE_LIGHT_NAVI;
    public static final Long DEFAULT_DRIVERID = 0L;
    public static final enumOSType DEFAULT_OS = enumOSType.Android;

    /**
     * This is the only required field, so build() fails when token was never set.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String token;

    @ProtoField(tag = 2, type = Datatype.ENUM)
    public final DriverInfoType type;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long driverId;

    @ProtoField(tag = 4, type = Datatype.ENUM)
    public final enumOSType OS;

    public DriverInfoReq(String token, DriverInfoType type, Long driverId, enumOSType OS) {
        this.token = token;
        this.type = type;
        this.driverId = driverId;
        this.OS = OS;
    }

    private DriverInfoReq(Builder builder) {
        this(builder.token, builder.type, builder.driverId, builder.OS);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DriverInfoReq)) {
            return false;
        }
        DriverInfoReq o = (DriverInfoReq) obj;
        return equals(token, o.token)
                && equals(type, o.type)
                && equals(driverId, o.driverId)
                && equals(OS, o.OS);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field is a cache where 0 means not yet computed, so a message
        // whose true hash is 0 is recomputed on every call. The fields fold as
        // ((token*37+type)*37+driverId)*37+OS, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = token != null ? token.hashCode() : 0;
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (driverId != null ? driverId.hashCode() : 0);
            result = result * 37 + (OS != null ? OS.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverInfoReq> {

        public String token;

        public DriverInfoType type;

        public Long driverId;

        public enumOSType OS;

        public Builder() {
        }


        /**
         * Copies an existing message for editing; a null message leaves every field null.
         */
        public Builder(DriverInfoReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.token = message.token;
            this.type = message.type;
            this.driverId = message.driverId;
            this.OS = message.OS;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder type(DriverInfoType type) {
            this.type = type;
            return this;
        }

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder OS(enumOSType OS) {
            this.OS = OS;
            return this;
        }

        @Override
        public DriverInfoReq build() {
            // Rejects a builder whose token is null before the private constructor runs.
            checkRequiredFields();
            return new DriverInfoReq(this);
        }
    }

}
