/*
 * Holds one NMEA sentence and its timestamp as an immutable Wire protobuf message, with the string
 * on tag 1 and the time as an int64 on tag 2. Instances come from the public constructor or from
 * Builder, whose setters chain and whose build() passes its fields through the private
 * constructor. Builder(NmeaInfo) starts from an existing message so that a single field can be
 * changed. Equality and the cached hash both use the two fields.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One NMEA sentence of the GNSS chip and its time, in the GPS trace.
 */
public final class NmeaInfo extends Message {
    /**
     * Values a reader can fall back on when a field is null, that is, not set in the decoded
     * message.
     */
    public static final String DEFAULT_MMESSAGE = "";
    public static final Long DEFAULT_MTIMESTAMP = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String mMessage;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    public NmeaInfo(String mMessage, Long mTimeStamp) {
        this.mMessage = mMessage;
        this.mTimeStamp = mTimeStamp;
    }

    private NmeaInfo(Builder builder) {
        this(builder.mMessage, builder.mTimeStamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NmeaInfo)) {
            return false;
        }
        NmeaInfo o = (NmeaInfo) other;
        return equals(mMessage, o.mMessage)
                && equals(mTimeStamp, o.mTimeStamp);
    }

    @Override
    public int hashCode() {
        // hashCode is the inherited Wire field, and 0 there means not yet computed; e.g. a null
        // message with timestamp 5 hashes to 0*37+5 = 5. A result that is itself 0 is recomputed
        // on every call.
        int result = hashCode;
        if (result == 0) {
            result = (mMessage != null ? mMessage.hashCode() : 0);
            result = result * 37 + (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NmeaInfo> {
        public String mMessage;
        public Long mTimeStamp;

        public Builder() {
        }

        public Builder(NmeaInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mMessage = message.mMessage;
            this.mTimeStamp = message.mTimeStamp;
        }

        public Builder mMessage(String mMessage) {
            this.mMessage = mMessage;
            return this;
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        @Override
        public NmeaInfo build() {
            return new NmeaInfo(this);
        }
    }
}
