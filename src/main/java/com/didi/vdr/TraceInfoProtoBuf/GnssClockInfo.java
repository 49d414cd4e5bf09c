/*
 * Carries one receiver-clock reading as an immutable Wire protobuf message of nine optional
 * numeric fields, tagged 1 through 9. Values come in through the public constructor or through
 * Builder, whose setters gather them until build() hands them to the private constructor. equals
 * and the cached hashCode both cover every declared field, so messages built from equal values
 * behave alike in sets and maps. A field never set stays null, and no code here swaps in the
 * DEFAULT_ constants.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The GNSS receiver clock of a measurements event.
 */
public final class GnssClockInfo extends Message {
    /**
     * Fallbacks a reader may use for a null field. Because nothing applies them here, a field left
     * unset and one set to 0.0 differ in equals and hashCode.
     */
    public static final Double DEFAULT_MBIASNANOS = 0.0;
    public static final Double DEFAULT_MBIASUNCERTAINTYNANOS = 0.0;
    public static final Double DEFAULT_MDRIFTNANOSPERSECOND = 0.0;
    public static final Double DEFAULT_MDRIFTUNCERTAINTYNANOSPERSECOND = 0.0;
    public static final Long DEFAULT_MFULLBIASNANOS = 0L;
    public static final Integer DEFAULT_MHARDWARECLOCKDISCONTINUITYCOUNT = 0;
    public static final Integer DEFAULT_MLEAPSECOND = 0;
    public static final Long DEFAULT_MTIMENANOS = 0L;
    public static final Double DEFAULT_MTIMEUNCERTAINTYNANOS = 0.0;

    /**
     * The tag number, not the field name or declaration order, identifies the value in encoded
     * bytes. Changing a tag or datatype therefore breaks decoding of bytes written earlier. DOUBLE
     * takes eight fixed bytes.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mBiasNanos;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double mBiasUncertaintyNanos;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double mDriftNanosPerSecond;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double mDriftUncertaintyNanosPerSecond;

    /**
     * INT64 is varint-encoded: small positive values take one or two bytes, while any negative
     * value takes ten.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long mFullBiasNanos;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer mHardwareClockDiscontinuityCount;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mLeapSecond;

    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long mTimeNanos;

    @ProtoField(tag = 9, type = Message.Datatype.DOUBLE)
    public final Double mTimeUncertaintyNanos;

    /**
     * Stores each argument as passed, null included, with no range or null checks.
     */
    public GnssClockInfo(Double mBiasNanos, Double mBiasUncertaintyNanos, Double mDriftNanosPerSecond, Double mDriftUncertaintyNanosPerSecond, Long mFullBiasNanos, Integer mHardwareClockDiscontinuityCount, Integer mLeapSecond, Long mTimeNanos, Double mTimeUncertaintyNanos) {
        this.mBiasNanos = mBiasNanos;
        this.mBiasUncertaintyNanos = mBiasUncertaintyNanos;
        this.mDriftNanosPerSecond = mDriftNanosPerSecond;
        this.mDriftUncertaintyNanosPerSecond = mDriftUncertaintyNanosPerSecond;
        this.mFullBiasNanos = mFullBiasNanos;
        this.mHardwareClockDiscontinuityCount = mHardwareClockDiscontinuityCount;
        this.mLeapSecond = mLeapSecond;
        this.mTimeNanos = mTimeNanos;
        this.mTimeUncertaintyNanos = mTimeUncertaintyNanos;
    }

    /**
     * Passes the builder's nine values to the public constructor in tag order. setBuilder then
     * lets the base Message keep the builder's unknown fields, such as tags read from bytes this
     * class does not declare.
     */
    private GnssClockInfo(Builder builder) {
        this(builder.mBiasNanos, builder.mBiasUncertaintyNanos, builder.mDriftNanosPerSecond, builder.mDriftUncertaintyNanosPerSecond, builder.mFullBiasNanos, builder.mHardwareClockDiscontinuityCount, builder.mLeapSecond, builder.mTimeNanos, builder.mTimeUncertaintyNanos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GnssClockInfo)) {
            return false;
        }
        GnssClockInfo o = (GnssClockInfo) other;
        // The base helper treats two nulls as equal and otherwise calls equals on the boxed
        // values, so NaN matches NaN but 0.0 differs from -0.0. Unknown fields are ignored.
        return equals(mBiasNanos, o.mBiasNanos)
                && equals(mBiasUncertaintyNanos, o.mBiasUncertaintyNanos)
                && equals(mDriftNanosPerSecond, o.mDriftNanosPerSecond)
                && equals(mDriftUncertaintyNanosPerSecond, o.mDriftUncertaintyNanosPerSecond)
                && equals(mFullBiasNanos, o.mFullBiasNanos)
                && equals(mHardwareClockDiscontinuityCount, o.mHardwareClockDiscontinuityCount)
                && equals(mLeapSecond, o.mLeapSecond)
                && equals(mTimeNanos, o.mTimeNanos)
                && equals(mTimeUncertaintyNanos, o.mTimeUncertaintyNanos);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache inherited from Message, with 0 meaning not yet computed; caching
        // holds because every field is final. Example: with only mTimeNanos = 2 set, the first
        // seven fields give 0, then 0*37+2 = 2, then 2*37+0 = 74. A result of 0, as with all
        // fields null or only mBiasNanos = 0.0, is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = (mBiasNanos != null ? mBiasNanos.hashCode() : 0);
            result = result * 37 + (mBiasUncertaintyNanos != null ? mBiasUncertaintyNanos.hashCode() : 0);
            result = result * 37 + (mDriftNanosPerSecond != null ? mDriftNanosPerSecond.hashCode() : 0);
            result = result * 37 + (mDriftUncertaintyNanosPerSecond != null ? mDriftUncertaintyNanosPerSecond.hashCode() : 0);
            result = result * 37 + (mFullBiasNanos != null ? mFullBiasNanos.hashCode() : 0);
            result = result * 37 + (mHardwareClockDiscontinuityCount != null ? mHardwareClockDiscontinuityCount.hashCode() : 0);
            result = result * 37 + (mLeapSecond != null ? mLeapSecond.hashCode() : 0);
            result = result * 37 + (mTimeNanos != null ? mTimeNanos.hashCode() : 0);
            result = result * 37 + (mTimeUncertaintyNanos != null ? mTimeUncertaintyNanos.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector whose public fields may be set directly or through the chained setters.
     * build() can run repeatedly, each time making a new message from the current values.
     */
    public static final class Builder extends Message.Builder<GnssClockInfo> {
        public Double mBiasNanos;
        public Double mBiasUncertaintyNanos;
        public Double mDriftNanosPerSecond;
        public Double mDriftUncertaintyNanosPerSecond;
        public Long mFullBiasNanos;
        public Integer mHardwareClockDiscontinuityCount;
        public Integer mLeapSecond;
        public Long mTimeNanos;
        public Double mTimeUncertaintyNanos;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so it can be copied and changed. super(message)
         * carries over its unknown fields, and a null message leaves all fields null, like the
         * empty builder.
         */
        public Builder(GnssClockInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mBiasNanos = message.mBiasNanos;
            this.mBiasUncertaintyNanos = message.mBiasUncertaintyNanos;
            this.mDriftNanosPerSecond = message.mDriftNanosPerSecond;
            this.mDriftUncertaintyNanosPerSecond = message.mDriftUncertaintyNanosPerSecond;
            this.mFullBiasNanos = message.mFullBiasNanos;
            this.mHardwareClockDiscontinuityCount = message.mHardwareClockDiscontinuityCount;
            this.mLeapSecond = message.mLeapSecond;
            this.mTimeNanos = message.mTimeNanos;
            this.mTimeUncertaintyNanos = message.mTimeUncertaintyNanos;
        }

        public Builder mBiasNanos(Double mBiasNanos) {
            this.mBiasNanos = mBiasNanos;
            return this;
        }

        public Builder mBiasUncertaintyNanos(Double mBiasUncertaintyNanos) {
            this.mBiasUncertaintyNanos = mBiasUncertaintyNanos;
            return this;
        }

        public Builder mDriftNanosPerSecond(Double mDriftNanosPerSecond) {
            this.mDriftNanosPerSecond = mDriftNanosPerSecond;
            return this;
        }

        public Builder mDriftUncertaintyNanosPerSecond(Double mDriftUncertaintyNanosPerSecond) {
            this.mDriftUncertaintyNanosPerSecond = mDriftUncertaintyNanosPerSecond;
            return this;
        }

        public Builder mFullBiasNanos(Long mFullBiasNanos) {
            this.mFullBiasNanos = mFullBiasNanos;
            return this;
        }

        public Builder mHardwareClockDiscontinuityCount(Integer mHardwareClockDiscontinuityCount) {
            this.mHardwareClockDiscontinuityCount = mHardwareClockDiscontinuityCount;
            return this;
        }

        public Builder mLeapSecond(Integer mLeapSecond) {
            this.mLeapSecond = mLeapSecond;
            return this;
        }

        public Builder mTimeNanos(Long mTimeNanos) {
            this.mTimeNanos = mTimeNanos;
            return this;
        }

        public Builder mTimeUncertaintyNanos(Double mTimeUncertaintyNanos) {
            this.mTimeUncertaintyNanos = mTimeUncertaintyNanos;
            return this;
        }

        @Override
        public GnssClockInfo build() {
            return new GnssClockInfo(this);
        }
    }
}
