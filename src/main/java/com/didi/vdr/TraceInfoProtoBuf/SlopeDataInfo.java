/*
 * Records a slope status with its timestamp as an immutable Wire protobuf message, with the int64
 * time on tag 1 and the int32 status on tag 2. Messages are made directly or through the chaining
 * Builder, whose build() goes through the private constructor. Builder(SlopeDataInfo) seeds a
 * builder from an existing message so it can be edited. Equality compares both fields, and the
 * hash is computed once and cached.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A change of the slope status, in the VDR trace.
 */
public final class SlopeDataInfo extends Message {
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final Integer DEFAULT_MSLOPESTATUS = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer mSlopeStatus;

    public SlopeDataInfo(Long mTimeStamp, Integer mSlopeStatus) {
        this.mTimeStamp = mTimeStamp;
        this.mSlopeStatus = mSlopeStatus;
    }

    private SlopeDataInfo(Builder builder) {
        this(builder.mTimeStamp, builder.mSlopeStatus);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SlopeDataInfo)) {
            return false;
        }
        SlopeDataInfo o = (SlopeDataInfo) other;
        return equals(mTimeStamp, o.mTimeStamp)
                && equals(mSlopeStatus, o.mSlopeStatus);
    }

    @Override
    public int hashCode() {
        // 0 in the inherited hashCode field means not yet computed; e.g. a null timestamp and
        // status 2 give 0*37+2 = 2, and a result of 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mSlopeStatus != null ? mSlopeStatus.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SlopeDataInfo> {
        public Long mTimeStamp;
        public Integer mSlopeStatus;

        public Builder() {
        }

        /**
         * Passing null yields an empty builder, just like the no-argument constructor, because the
         * early return skips the field copies.
         */
        public Builder(SlopeDataInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.mSlopeStatus = message.mSlopeStatus;
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder mSlopeStatus(Integer mSlopeStatus) {
            this.mSlopeStatus = mSlopeStatus;
            return this;
        }

        @Override
        public SlopeDataInfo build() {
            return new SlopeDataInfo(this);
        }
    }
}
