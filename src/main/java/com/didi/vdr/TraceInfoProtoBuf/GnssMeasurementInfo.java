/*
 * Carries one satellite's measurement as an immutable Wire protobuf message of fifteen optional
 * fields, tagged 1 through 15, mixing DOUBLE, FLOAT, INT32 and INT64 values. A caller fills a
 * Builder through its chained setters or public fields, and build() passes every value through the
 * private constructor to the public one, which stores them unchanged. equals and the lazily cached
 * hashCode cover all fifteen declared fields, so two measurements are equal exactly when each
 * field matches or is null on both sides. Unset fields stay null, and none of the DEFAULT_
 * constants is applied by this code.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One satellite measurement of a GNSS measurements event.
 */
public final class GnssMeasurementInfo extends Message {
    /**
     * Fallbacks for readers of a null field. Their boxed types match the fields, so
     * DEFAULT_MCARRIERFREQUENCYHZ is a Float, not a Double.
     */
    public static final Double DEFAULT_MACCUMULATEDDELTARANGEMETERS = 0.0;
    public static final Integer DEFAULT_MACCUMULATEDDELTARANGESTATE = 0;
    public static final Float DEFAULT_MCARRIERFREQUENCYHZ = 0f;
    public static final Double DEFAULT_MSNRINDB = 0.0;
    public static final Double DEFAULT_MACCUMULATEDDELTARANGEUNCERTAINTYMETERS = 0.0;
    public static final Double DEFAULT_MCN0DBHZ = 0.0;
    public static final Integer DEFAULT_MCONSTELLATIONTYPE = 0;
    public static final Integer DEFAULT_MMULTIPATHINDICATOR = 0;
    public static final Double DEFAULT_MPSEUDORANGERATEMETERSPERSECOND = 0.0;
    public static final Double DEFAULT_MPSEUDORANGERATEUNCERTAINTYMETERSPERSECOND = 0.0;
    public static final Long DEFAULT_MRECEIVEDSVTIMENANOS = 0L;
    public static final Long DEFAULT_MRECEIVEDSVTIMEUNCERTAINTYNANOS = 0L;
    public static final Integer DEFAULT_MSTATE = 0;
    public static final Integer DEFAULT_MSVID = 0;
    public static final Double DEFAULT_MTIMEOFFSETNANOS = 0.0;

    /**
     * Tags fix the wire identity of each field independently of declaration order. A field can be
     * renamed or moved here without affecting encoded data, but a tag or datatype change breaks
     * bytes written earlier.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mAccumulatedDeltaRangeMeters;

    /**
     * INT32 is varint-encoded, so a negative value is sign-extended and takes ten bytes, while
     * values from 0 to 127 take one.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer mAccumulatedDeltaRangeState;

    /**
     * The only FLOAT field: it takes four fixed bytes on the wire. Callers must pass a Float, not
     * a Double, so values are narrowed to float precision of about seven decimal digits before
     * reaching this message.
     */
    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float mCarrierFrequencyHz;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double mSnrInDb;

    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double mAccumulatedDeltaRangeUncertaintyMeters;

    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double mCn0DbHz;

    /**
     * Like mMultipathIndicator and mState, this is a raw INT32 code. This class neither names nor
     * checks its values, so any integer round-trips unchanged.
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mConstellationType;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer mMultipathIndicator;

    @ProtoField(tag = 9, type = Message.Datatype.DOUBLE)
    public final Double mPseudorangeRateMetersPerSecond;

    @ProtoField(tag = 10, type = Message.Datatype.DOUBLE)
    public final Double mPseudorangeRateUncertaintyMetersPerSecond;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long mReceivedSvTimeNanos;

    /**
     * Declared as a Long INT64 while the sibling uncertainty fields are DOUBLE, so fractional
     * nanoseconds cannot be stored here.
     */
    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mReceivedSvTimeUncertaintyNanos;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer mState;

    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer mSvid;

    /**
     * This is the highest tag. A new field needs a number not used here, because reusing one would
     * make earlier bytes decode into the wrong field.
     */
    @ProtoField(tag = 15, type = Message.Datatype.DOUBLE)
    public final Double mTimeOffsetNanos;

    /**
     * Parameters follow tag order 1 to 15. With many same-typed Double and Integer arguments, a
     * swapped pair still compiles; Builder's named setters avoid that mistake. Values are stored
     * as given, nulls included.
     */
    public GnssMeasurementInfo(Double mAccumulatedDeltaRangeMeters, Integer mAccumulatedDeltaRangeState, Float mCarrierFrequencyHz, Double mSnrInDb, Double mAccumulatedDeltaRangeUncertaintyMeters, Double mCn0DbHz, Integer mConstellationType, Integer mMultipathIndicator, Double mPseudorangeRateMetersPerSecond, Double mPseudorangeRateUncertaintyMetersPerSecond, Long mReceivedSvTimeNanos, Long mReceivedSvTimeUncertaintyNanos, Integer mState, Integer mSvid, Double mTimeOffsetNanos) {
        this.mAccumulatedDeltaRangeMeters = mAccumulatedDeltaRangeMeters;
        this.mAccumulatedDeltaRangeState = mAccumulatedDeltaRangeState;
        this.mCarrierFrequencyHz = mCarrierFrequencyHz;
        this.mSnrInDb = mSnrInDb;
        this.mAccumulatedDeltaRangeUncertaintyMeters = mAccumulatedDeltaRangeUncertaintyMeters;
        this.mCn0DbHz = mCn0DbHz;
        this.mConstellationType = mConstellationType;
        this.mMultipathIndicator = mMultipathIndicator;
        this.mPseudorangeRateMetersPerSecond = mPseudorangeRateMetersPerSecond;
        this.mPseudorangeRateUncertaintyMetersPerSecond = mPseudorangeRateUncertaintyMetersPerSecond;
        this.mReceivedSvTimeNanos = mReceivedSvTimeNanos;
        this.mReceivedSvTimeUncertaintyNanos = mReceivedSvTimeUncertaintyNanos;
        this.mState = mState;
        this.mSvid = mSvid;
        this.mTimeOffsetNanos = mTimeOffsetNanos;
    }

    /**
     * Unpacks the builder in the same tag order as the public constructor. setBuilder then lets
     * the base Message keep the builder's unknown fields.
     */
    private GnssMeasurementInfo(Builder builder) {
        this(builder.mAccumulatedDeltaRangeMeters, builder.mAccumulatedDeltaRangeState, builder.mCarrierFrequencyHz, builder.mSnrInDb, builder.mAccumulatedDeltaRangeUncertaintyMeters, builder.mCn0DbHz, builder.mConstellationType, builder.mMultipathIndicator, builder.mPseudorangeRateMetersPerSecond, builder.mPseudorangeRateUncertaintyMetersPerSecond, builder.mReceivedSvTimeNanos, builder.mReceivedSvTimeUncertaintyNanos, builder.mState, builder.mSvid, builder.mTimeOffsetNanos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GnssMeasurementInfo)) {
            return false;
        }
        GnssMeasurementInfo o = (GnssMeasurementInfo) other;
        // Compares every field through the base helper. Two nulls count as equal, a null against 0
        // does not, and boxed equals makes NaN match NaN and 0.0 differ from -0.0 for both the
        // Double and Float fields.
        return equals(mAccumulatedDeltaRangeMeters, o.mAccumulatedDeltaRangeMeters)
                && equals(mAccumulatedDeltaRangeState, o.mAccumulatedDeltaRangeState)
                && equals(mCarrierFrequencyHz, o.mCarrierFrequencyHz)
                && equals(mSnrInDb, o.mSnrInDb)
                && equals(mAccumulatedDeltaRangeUncertaintyMeters, o.mAccumulatedDeltaRangeUncertaintyMeters)
                && equals(mCn0DbHz, o.mCn0DbHz)
                && equals(mConstellationType, o.mConstellationType)
                && equals(mMultipathIndicator, o.mMultipathIndicator)
                && equals(mPseudorangeRateMetersPerSecond, o.mPseudorangeRateMetersPerSecond)
                && equals(mPseudorangeRateUncertaintyMetersPerSecond, o.mPseudorangeRateUncertaintyMetersPerSecond)
                && equals(mReceivedSvTimeNanos, o.mReceivedSvTimeNanos)
                && equals(mReceivedSvTimeUncertaintyNanos, o.mReceivedSvTimeUncertaintyNanos)
                && equals(mState, o.mState)
                && equals(mSvid, o.mSvid)
                && equals(mTimeOffsetNanos, o.mTimeOffsetNanos);
    }

    @Override
    public int hashCode() {
        // Reads the cache inherited from Message, where 0 means not computed; the fields are
        // final, so a stored value stays valid. Example: with only mSvid = 5 set, fields 1 to 13
        // give 0, mSvid gives 0*37+5 = 5, and the null mTimeOffsetNanos gives 5*37+0 = 185, which
        // is stored. A hash of exactly 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = (mAccumulatedDeltaRangeMeters != null ? mAccumulatedDeltaRangeMeters.hashCode() : 0);
            result = result * 37 + (mAccumulatedDeltaRangeState != null ? mAccumulatedDeltaRangeState.hashCode() : 0);
            result = result * 37 + (mCarrierFrequencyHz != null ? mCarrierFrequencyHz.hashCode() : 0);
            result = result * 37 + (mSnrInDb != null ? mSnrInDb.hashCode() : 0);
            result = result * 37 + (mAccumulatedDeltaRangeUncertaintyMeters != null ? mAccumulatedDeltaRangeUncertaintyMeters.hashCode() : 0);
            result = result * 37 + (mCn0DbHz != null ? mCn0DbHz.hashCode() : 0);
            result = result * 37 + (mConstellationType != null ? mConstellationType.hashCode() : 0);
            result = result * 37 + (mMultipathIndicator != null ? mMultipathIndicator.hashCode() : 0);
            result = result * 37 + (mPseudorangeRateMetersPerSecond != null ? mPseudorangeRateMetersPerSecond.hashCode() : 0);
            result = result * 37 + (mPseudorangeRateUncertaintyMetersPerSecond != null ? mPseudorangeRateUncertaintyMetersPerSecond.hashCode() : 0);
            result = result * 37 + (mReceivedSvTimeNanos != null ? mReceivedSvTimeNanos.hashCode() : 0);
            result = result * 37 + (mReceivedSvTimeUncertaintyNanos != null ? mReceivedSvTimeUncertaintyNanos.hashCode() : 0);
            result = result * 37 + (mState != null ? mState.hashCode() : 0);
            result = result * 37 + (mSvid != null ? mSvid.hashCode() : 0);
            result = result * 37 + (mTimeOffsetNanos != null ? mTimeOffsetNanos.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector whose public fields can be assigned directly or through setters that each
     * return this, so calls chain as new Builder().mSvid(5).mState(1).build().
     */
    public static final class Builder extends Message.Builder<GnssMeasurementInfo> {
        public Double mAccumulatedDeltaRangeMeters;
        public Integer mAccumulatedDeltaRangeState;
        public Float mCarrierFrequencyHz;
        public Double mSnrInDb;
        public Double mAccumulatedDeltaRangeUncertaintyMeters;
        public Double mCn0DbHz;
        public Integer mConstellationType;
        public Integer mMultipathIndicator;
        public Double mPseudorangeRateMetersPerSecond;
        public Double mPseudorangeRateUncertaintyMetersPerSecond;
        public Long mReceivedSvTimeNanos;
        public Long mReceivedSvTimeUncertaintyNanos;
        public Integer mState;
        public Integer mSvid;
        public Double mTimeOffsetNanos;

        public Builder() {
        }

        /**
         * Copies every field of an existing message so a few can be changed before building again.
         * super(message) carries over the base unknown fields, and a null message yields an empty
         * builder.
         */
        public Builder(GnssMeasurementInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            // Copying references is enough here because Double, Float, Integer and Long boxes are
            // immutable.
            this.mAccumulatedDeltaRangeMeters = message.mAccumulatedDeltaRangeMeters;
            this.mAccumulatedDeltaRangeState = message.mAccumulatedDeltaRangeState;
            this.mCarrierFrequencyHz = message.mCarrierFrequencyHz;
            this.mSnrInDb = message.mSnrInDb;
            this.mAccumulatedDeltaRangeUncertaintyMeters = message.mAccumulatedDeltaRangeUncertaintyMeters;
            this.mCn0DbHz = message.mCn0DbHz;
            this.mConstellationType = message.mConstellationType;
            this.mMultipathIndicator = message.mMultipathIndicator;
            this.mPseudorangeRateMetersPerSecond = message.mPseudorangeRateMetersPerSecond;
            this.mPseudorangeRateUncertaintyMetersPerSecond = message.mPseudorangeRateUncertaintyMetersPerSecond;
            this.mReceivedSvTimeNanos = message.mReceivedSvTimeNanos;
            this.mReceivedSvTimeUncertaintyNanos = message.mReceivedSvTimeUncertaintyNanos;
            this.mState = message.mState;
            this.mSvid = message.mSvid;
            this.mTimeOffsetNanos = message.mTimeOffsetNanos;
        }

        public Builder mAccumulatedDeltaRangeMeters(Double mAccumulatedDeltaRangeMeters) {
            this.mAccumulatedDeltaRangeMeters = mAccumulatedDeltaRangeMeters;
            return this;
        }

        public Builder mAccumulatedDeltaRangeState(Integer mAccumulatedDeltaRangeState) {
            this.mAccumulatedDeltaRangeState = mAccumulatedDeltaRangeState;
            return this;
        }

        /**
         * Passing null clears the value, so the built message leaves this field out when encoded.
         * The same holds for every setter in this builder.
         */
        public Builder mCarrierFrequencyHz(Float mCarrierFrequencyHz) {
            this.mCarrierFrequencyHz = mCarrierFrequencyHz;
            return this;
        }

        public Builder mSnrInDb(Double mSnrInDb) {
            this.mSnrInDb = mSnrInDb;
            return this;
        }

        public Builder mAccumulatedDeltaRangeUncertaintyMeters(Double mAccumulatedDeltaRangeUncertaintyMeters) {
            this.mAccumulatedDeltaRangeUncertaintyMeters = mAccumulatedDeltaRangeUncertaintyMeters;
            return this;
        }

        public Builder mCn0DbHz(Double mCn0DbHz) {
            this.mCn0DbHz = mCn0DbHz;
            return this;
        }

        public Builder mConstellationType(Integer mConstellationType) {
            this.mConstellationType = mConstellationType;
            return this;
        }

        public Builder mMultipathIndicator(Integer mMultipathIndicator) {
            this.mMultipathIndicator = mMultipathIndicator;
            return this;
        }

        public Builder mPseudorangeRateMetersPerSecond(Double mPseudorangeRateMetersPerSecond) {
            this.mPseudorangeRateMetersPerSecond = mPseudorangeRateMetersPerSecond;
            return this;
        }

        public Builder mPseudorangeRateUncertaintyMetersPerSecond(Double mPseudorangeRateUncertaintyMetersPerSecond) {
            this.mPseudorangeRateUncertaintyMetersPerSecond = mPseudorangeRateUncertaintyMetersPerSecond;
            return this;
        }

        public Builder mReceivedSvTimeNanos(Long mReceivedSvTimeNanos) {
            this.mReceivedSvTimeNanos = mReceivedSvTimeNanos;
            return this;
        }

        public Builder mReceivedSvTimeUncertaintyNanos(Long mReceivedSvTimeUncertaintyNanos) {
            this.mReceivedSvTimeUncertaintyNanos = mReceivedSvTimeUncertaintyNanos;
            return this;
        }

        public Builder mState(Integer mState) {
            this.mState = mState;
            return this;
        }

        public Builder mSvid(Integer mSvid) {
            this.mSvid = mSvid;
            return this;
        }

        public Builder mTimeOffsetNanos(Double mTimeOffsetNanos) {
            this.mTimeOffsetNanos = mTimeOffsetNanos;
            return this;
        }

        /**
         * Each call creates a new message from the fields as they stand. Later setter calls do not
         * alter messages already built, since the constructor copies the references into final
         * fields.
         */
        @Override
        public GnssMeasurementInfo build() {
            return new GnssMeasurementInfo(this);
        }
    }
}
