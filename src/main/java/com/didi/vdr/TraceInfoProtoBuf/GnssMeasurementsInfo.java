/*
 * Groups one timestamped GNSS event, holding an integer mIsLostGPS, an optional GnssClockInfo and
 * a list of GnssMeasurementInfo, as an immutable Wire protobuf message. Builder collects the four
 * fields, and build() routes them through the private constructor, where the list is copied into
 * an unmodifiable list. equals and the cached hashCode descend into the nested clock and every
 * list element through their own equals and hashCode.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A GNSS measurements event: the clock and each satellite measurement, in the VDR trace.
 */
public final class GnssMeasurementsInfo extends Message {
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final Integer DEFAULT_MISLOSTGPS = 0;
    /**
     * Collections.emptyList() is shared and rejects additions, so readers can use it for an absent
     * list but cannot fill it.
     */
    public static final List<GnssMeasurementInfo> DEFAULT_MGNSSMEASUREMENTLIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer mIsLostGPS;

    /**
     * Without an explicit type, Wire takes the message type from the field's declared class, so
     * the clock is encoded as a nested length-delimited message.
     */
    @ProtoField(tag = 3)
    public final GnssClockInfo mGnssClock;

    /**
     * REPEATED needs messageType because erasure hides the element class. Each element is written
     * as its own tag-4 entry, in list order.
     */
    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = GnssMeasurementInfo.class)
    public final List<GnssMeasurementInfo> mGnssMeasurementList;

    public GnssMeasurementsInfo(Long mTimeStamp, Integer mIsLostGPS, GnssClockInfo mGnssClock, List<GnssMeasurementInfo> mGnssMeasurementList) {
        this.mTimeStamp = mTimeStamp;
        this.mIsLostGPS = mIsLostGPS;
        this.mGnssClock = mGnssClock;
        // Copies the list, so later changes to the caller's list do not reach this message, and
        // the stored list cannot be modified.
        this.mGnssMeasurementList = immutableCopyOf(mGnssMeasurementList);
    }

    private GnssMeasurementsInfo(Builder builder) {
        this(builder.mTimeStamp, builder.mIsLostGPS, builder.mGnssClock, builder.mGnssMeasurementList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GnssMeasurementsInfo)) {
            return false;
        }
        GnssMeasurementsInfo o = (GnssMeasurementsInfo) other;
        return equals(mTimeStamp, o.mTimeStamp)
                && equals(mIsLostGPS, o.mIsLostGPS)
                && equals(mGnssClock, o.mGnssClock)
                && equals(mGnssMeasurementList, o.mGnssMeasurementList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mIsLostGPS != null ? mIsLostGPS.hashCode() : 0);
            result = result * 37 + (mGnssClock != null ? mGnssClock.hashCode() : 0);
            result = result * 37 + (mGnssMeasurementList != null ? mGnssMeasurementList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GnssMeasurementsInfo> {
        public Long mTimeStamp;
        public Integer mIsLostGPS;
        public GnssClockInfo mGnssClock;
        public List<GnssMeasurementInfo> mGnssMeasurementList;

        public Builder() {
        }

        public Builder(GnssMeasurementsInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.mIsLostGPS = message.mIsLostGPS;
            this.mGnssClock = message.mGnssClock;
            // Takes a mutable copy so the builder can edit the list without touching the message's
            // unmodifiable one.
            this.mGnssMeasurementList = copyOf(message.mGnssMeasurementList);
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder mIsLostGPS(Integer mIsLostGPS) {
            this.mIsLostGPS = mIsLostGPS;
            return this;
        }

        public Builder mGnssClock(GnssClockInfo mGnssClock) {
            this.mGnssClock = mGnssClock;
            return this;
        }

        public Builder mGnssMeasurementList(List<GnssMeasurementInfo> mGnssMeasurementList) {
            // checkForNulls throws a NullPointerException for any null element, so a bad list
            // fails here instead of at encoding. Assigning the public field directly skips this
            // check.
            this.mGnssMeasurementList = checkForNulls(mGnssMeasurementList);
            return this;
        }

        @Override
        public GnssMeasurementsInfo build() {
            return new GnssMeasurementsInfo(this);
        }
    }
}
