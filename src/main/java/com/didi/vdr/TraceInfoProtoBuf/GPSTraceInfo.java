/*
 * Immutable protobuf message carrying one GPS fix in the VDR trace. It holds position and
 * altitude, accuracy and speed, satellite counts, bearing, two timestamps, the three dilution
 * values, satellite and NMEA text, an order id and status, and per-quantity accuracies. It can be
 * created directly through the 23-argument public constructor or through Builder. Builder's
 * build() forwards every builder field to that constructor and then records the builder on the
 * Message base. equals and hashCode cover all 23 tagged fields in tag order.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A GPS fix with its satellites, NMEA sentences and order, in the VDR trace.
 */
public final class GPSTraceInfo extends Message {
    /**
     * Neither constructor applies these DEFAULT_ constants: a field that is never set stays null
     * in the message, and anything wanting 0 or an empty string for it must use the matching
     * constant itself.
     */
    public static final Double DEFAULT_MLON = 0.0;
    public static final Double DEFAULT_MLAT = 0.0;
    public static final Double DEFAULT_MALTITUDE = 0.0;
    public static final Float DEFAULT_MACCURACY = 0f;
    public static final Float DEFAULT_MSPEED = 0f;
    public static final Integer DEFAULT_MHASALMANACNUMBER = 0;
    public static final Integer DEFAULT_MHASEPHEMERISNUMBER = 0;
    public static final Integer DEFAULT_MSATELLITENUMBER = 0;
    public static final Integer DEFAULT_MUSEINFIXNUMBER = 0;
    public static final Float DEFAULT_MBEARING = 0f;
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final Long DEFAULT_MLOCALTIMESTAMP = 0L;
    public static final Float DEFAULT_HDOP = 0f;
    public static final Float DEFAULT_PDOP = 0f;
    public static final Float DEFAULT_VDOP = 0f;
    public static final String DEFAULT_MSATELLITEINFOS = "";
    public static final String DEFAULT_MORDERID = "";
    /**
     * The shared immutable empty list; adding to it throws UnsupportedOperationException, so it
     * must not be handed out as a list to fill.
     */
    public static final List<NmeaInfo> DEFAULT_MNMEAINFO = Collections.emptyList();
    public static final Integer DEFAULT_MGPSSOURCE = 0;
    public static final Float DEFAULT_MVERTICALACCURACYMETERS = 0f;
    public static final Float DEFAULT_MSPEEDACCURACYMETERSPERSECOND = 0f;
    public static final Float DEFAULT_MBEARINGACCURACYDEGREES = 0f;
    public static final Integer DEFAULT_MORDERSTATUS = 0;

    /**
     * Tags 1 to 23 fix each field's identity in the encoded bytes; renumbering or reusing a tag
     * would make stored traces decode into the wrong field.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mLon;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double mLat;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double mAltitude;

    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float mAccuracy;

    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float mSpeed;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer mHasAlmanacNumber;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mHasEphemerisNumber;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer mSatelliteNumber;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer mUseInFixNumber;

    @ProtoField(tag = 10, type = Message.Datatype.FLOAT)
    public final Float mBearing;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mLocalTimeStamp;

    @ProtoField(tag = 13, type = Message.Datatype.FLOAT)
    public final Float hdop;

    @ProtoField(tag = 14, type = Message.Datatype.FLOAT)
    public final Float pdop;

    @ProtoField(tag = 15, type = Message.Datatype.FLOAT)
    public final Float vdop;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String mSatelliteInfos;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String mOrderId;

    /**
     * The only repeated field, holding NmeaInfo messages; it is also the only field the
     * constructor copies instead of sharing the caller's reference.
     */
    @ProtoField(tag = 18, label = Message.Label.REPEATED, messageType = NmeaInfo.class)
    public final List<NmeaInfo> mNmeaInfo;

    @ProtoField(tag = 19, type = Message.Datatype.INT32)
    public final Integer mGpsSource;

    @ProtoField(tag = 20, type = Message.Datatype.FLOAT)
    public final Float mVerticalAccuracyMeters;

    @ProtoField(tag = 21, type = Message.Datatype.FLOAT)
    public final Float mSpeedAccuracyMetersPerSecond;

    @ProtoField(tag = 22, type = Message.Datatype.FLOAT)
    public final Float mBearingAccuracyDegrees;

    @ProtoField(tag = 23, type = Message.Datatype.INT32)
    public final Integer mOrderStatus;

    /**
     * Direct route that bypasses the builder: no builder is recorded on the base, so the message
     * holds just these 23 values, and the arguments are stored without checks or defaults.
     */
    public GPSTraceInfo(Double mLon, Double mLat, Double mAltitude, Float mAccuracy, Float mSpeed, Integer mHasAlmanacNumber, Integer mHasEphemerisNumber, Integer mSatelliteNumber, Integer mUseInFixNumber, Float mBearing, Long mTimeStamp, Long mLocalTimeStamp, Float hdop, Float pdop, Float vdop, String mSatelliteInfos, String mOrderId, List<NmeaInfo> mNmeaInfo, Integer mGpsSource, Float mVerticalAccuracyMeters, Float mSpeedAccuracyMetersPerSecond, Float mBearingAccuracyDegrees, Integer mOrderStatus) {
        this.mLon = mLon;
        this.mLat = mLat;
        this.mAltitude = mAltitude;
        this.mAccuracy = mAccuracy;
        this.mSpeed = mSpeed;
        this.mHasAlmanacNumber = mHasAlmanacNumber;
        this.mHasEphemerisNumber = mHasEphemerisNumber;
        this.mSatelliteNumber = mSatelliteNumber;
        this.mUseInFixNumber = mUseInFixNumber;
        this.mBearing = mBearing;
        this.mTimeStamp = mTimeStamp;
        this.mLocalTimeStamp = mLocalTimeStamp;
        this.hdop = hdop;
        this.pdop = pdop;
        this.vdop = vdop;
        this.mSatelliteInfos = mSatelliteInfos;
        this.mOrderId = mOrderId;
        // The copy is taken here, so the builder path and direct construction both stay unaffected
        // by later changes to the list passed in.
        this.mNmeaInfo = immutableCopyOf(mNmeaInfo);
        this.mGpsSource = mGpsSource;
        this.mVerticalAccuracyMeters = mVerticalAccuracyMeters;
        this.mSpeedAccuracyMetersPerSecond = mSpeedAccuracyMetersPerSecond;
        this.mBearingAccuracyDegrees = mBearingAccuracyDegrees;
        this.mOrderStatus = mOrderStatus;
    }

    /**
     * Delegates to the public constructor so both routes assign fields the same way; setBuilder
     * has to come after it because this(...) must be the first statement.
     */
    private GPSTraceInfo(Builder builder) {
        this(builder.mLon, builder.mLat, builder.mAltitude, builder.mAccuracy, builder.mSpeed, builder.mHasAlmanacNumber, builder.mHasEphemerisNumber, builder.mSatelliteNumber, builder.mUseInFixNumber, builder.mBearing, builder.mTimeStamp, builder.mLocalTimeStamp, builder.hdop, builder.pdop, builder.vdop, builder.mSatelliteInfos, builder.mOrderId, builder.mNmeaInfo, builder.mGpsSource, builder.mVerticalAccuracyMeters, builder.mSpeedAccuracyMetersPerSecond, builder.mBearingAccuracyDegrees, builder.mOrderStatus);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut before the 23 field comparisons.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false here.
        if (!(other instanceof GPSTraceInfo)) {
            return false;
        }
        GPSTraceInfo o = (GPSTraceInfo) other;
        // Stops at the first differing field in tag order. The NMEA list is compared element by
        // element through List.equals, so two fixes with the same entries in a different order are
        // not equal.
        return equals(mLon, o.mLon)
                && equals(mLat, o.mLat)
                && equals(mAltitude, o.mAltitude)
                && equals(mAccuracy, o.mAccuracy)
                && equals(mSpeed, o.mSpeed)
                && equals(mHasAlmanacNumber, o.mHasAlmanacNumber)
                && equals(mHasEphemerisNumber, o.mHasEphemerisNumber)
                && equals(mSatelliteNumber, o.mSatelliteNumber)
                && equals(mUseInFixNumber, o.mUseInFixNumber)
                && equals(mBearing, o.mBearing)
                && equals(mTimeStamp, o.mTimeStamp)
                && equals(mLocalTimeStamp, o.mLocalTimeStamp)
                && equals(hdop, o.hdop)
                && equals(pdop, o.pdop)
                && equals(vdop, o.vdop)
                && equals(mSatelliteInfos, o.mSatelliteInfos)
                && equals(mOrderId, o.mOrderId)
                && equals(mNmeaInfo, o.mNmeaInfo)
                && equals(mGpsSource, o.mGpsSource)
                && equals(mVerticalAccuracyMeters, o.mVerticalAccuracyMeters)
                && equals(mSpeedAccuracyMetersPerSecond, o.mSpeedAccuracyMetersPerSecond)
                && equals(mBearingAccuracyDegrees, o.mBearingAccuracyDegrees)
                && equals(mOrderStatus, o.mOrderStatus);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks "not computed", as in the other messages. Worked example: with every field null
        // except an empty or null NMEA list, the value stays 0 through tag 17, becomes 1 at tag
        // 18, then 37, 1369, 50653, 1874161, and ends at 69343957 after tag 23.
        if (result == 0) {
            // Multiplying by 37 twenty-two times overflows int for real values; Java wraps the
            // result silently, which only changes the hash and never throws.
            result = (mLon != null ? mLon.hashCode() : 0);
            result = result * 37 + (mLat != null ? mLat.hashCode() : 0);
            result = result * 37 + (mAltitude != null ? mAltitude.hashCode() : 0);
            result = result * 37 + (mAccuracy != null ? mAccuracy.hashCode() : 0);
            result = result * 37 + (mSpeed != null ? mSpeed.hashCode() : 0);
            result = result * 37 + (mHasAlmanacNumber != null ? mHasAlmanacNumber.hashCode() : 0);
            result = result * 37 + (mHasEphemerisNumber != null ? mHasEphemerisNumber.hashCode() : 0);
            result = result * 37 + (mSatelliteNumber != null ? mSatelliteNumber.hashCode() : 0);
            result = result * 37 + (mUseInFixNumber != null ? mUseInFixNumber.hashCode() : 0);
            result = result * 37 + (mBearing != null ? mBearing.hashCode() : 0);
            result = result * 37 + (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mLocalTimeStamp != null ? mLocalTimeStamp.hashCode() : 0);
            result = result * 37 + (hdop != null ? hdop.hashCode() : 0);
            result = result * 37 + (pdop != null ? pdop.hashCode() : 0);
            result = result * 37 + (vdop != null ? vdop.hashCode() : 0);
            result = result * 37 + (mSatelliteInfos != null ? mSatelliteInfos.hashCode() : 0);
            result = result * 37 + (mOrderId != null ? mOrderId.hashCode() : 0);
            // Null and empty lists both add 1, since an empty List hashes to 1, so the hash alone
            // cannot tell them apart; equals still can.
            result = result * 37 + (mNmeaInfo != null ? mNmeaInfo.hashCode() : 1);
            result = result * 37 + (mGpsSource != null ? mGpsSource.hashCode() : 0);
            result = result * 37 + (mVerticalAccuracyMeters != null ? mVerticalAccuracyMeters.hashCode() : 0);
            result = result * 37 + (mSpeedAccuracyMetersPerSecond != null ? mSpeedAccuracyMetersPerSecond.hashCode() : 0);
            result = result * 37 + (mBearingAccuracyDegrees != null ? mBearingAccuracyDegrees.hashCode() : 0);
            result = result * 37 + (mOrderStatus != null ? mOrderStatus.hashCode() : 0);
            // Stored only after all 23 terms are folded in, so a partly built value is never
            // cached.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area with public fields and fluent setters; its values reach the message
     * only when build() is called.
     */
    public static final class Builder extends Message.Builder<GPSTraceInfo> {
        public Double mLon;
        public Double mLat;
        public Double mAltitude;
        public Float mAccuracy;
        public Float mSpeed;
        public Integer mHasAlmanacNumber;
        public Integer mHasEphemerisNumber;
        public Integer mSatelliteNumber;
        public Integer mUseInFixNumber;
        public Float mBearing;
        public Long mTimeStamp;
        public Long mLocalTimeStamp;
        public Float hdop;
        public Float pdop;
        public Float vdop;
        public String mSatelliteInfos;
        public String mOrderId;
        /**
         * Starts null, not as an empty list, unlike the coordinates list of the track upload
         * request builder.
         */
        public List<NmeaInfo> mNmeaInfo;
        public Integer mGpsSource;
        public Float mVerticalAccuracyMeters;
        public Float mSpeedAccuracyMetersPerSecond;
        public Float mBearingAccuracyDegrees;
        public Integer mOrderStatus;

        public Builder() {
        }

        /**
         * Seeds every field from an existing fix so that a few can be changed and a new fix built;
         * the source message is not modified.
         */
        public Builder(GPSTraceInfo message) {
            super(message);
            // A null message leaves every field unset, as with the no-argument constructor.
            if (message == null) {
                return;
            }
            this.mLon = message.mLon;
            this.mLat = message.mLat;
            this.mAltitude = message.mAltitude;
            this.mAccuracy = message.mAccuracy;
            this.mSpeed = message.mSpeed;
            this.mHasAlmanacNumber = message.mHasAlmanacNumber;
            this.mHasEphemerisNumber = message.mHasEphemerisNumber;
            this.mSatelliteNumber = message.mSatelliteNumber;
            this.mUseInFixNumber = message.mUseInFixNumber;
            this.mBearing = message.mBearing;
            this.mTimeStamp = message.mTimeStamp;
            this.mLocalTimeStamp = message.mLocalTimeStamp;
            this.hdop = message.hdop;
            this.pdop = message.pdop;
            this.vdop = message.vdop;
            this.mSatelliteInfos = message.mSatelliteInfos;
            this.mOrderId = message.mOrderId;
            // copyOf gives this builder a list of its own, separate from the message's immutable
            // one, so it can be edited before the next build.
            this.mNmeaInfo = copyOf(message.mNmeaInfo);
            this.mGpsSource = message.mGpsSource;
            this.mVerticalAccuracyMeters = message.mVerticalAccuracyMeters;
            this.mSpeedAccuracyMetersPerSecond = message.mSpeedAccuracyMetersPerSecond;
            this.mBearingAccuracyDegrees = message.mBearingAccuracyDegrees;
            this.mOrderStatus = message.mOrderStatus;
        }

        /**
         * Setters return this for chaining and validate nothing, so nulls, negative speeds or
         * accuracies, and out-of-range coordinates are stored exactly as passed.
         */
        public Builder mLon(Double mLon) {
            this.mLon = mLon;
            return this;
        }

        public Builder mLat(Double mLat) {
            this.mLat = mLat;
            return this;
        }

        public Builder mAltitude(Double mAltitude) {
            this.mAltitude = mAltitude;
            return this;
        }

        public Builder mAccuracy(Float mAccuracy) {
            this.mAccuracy = mAccuracy;
            return this;
        }

        public Builder mSpeed(Float mSpeed) {
            this.mSpeed = mSpeed;
            return this;
        }

        public Builder mHasAlmanacNumber(Integer mHasAlmanacNumber) {
            this.mHasAlmanacNumber = mHasAlmanacNumber;
            return this;
        }

        public Builder mHasEphemerisNumber(Integer mHasEphemerisNumber) {
            this.mHasEphemerisNumber = mHasEphemerisNumber;
            return this;
        }

        public Builder mSatelliteNumber(Integer mSatelliteNumber) {
            this.mSatelliteNumber = mSatelliteNumber;
            return this;
        }

        public Builder mUseInFixNumber(Integer mUseInFixNumber) {
            this.mUseInFixNumber = mUseInFixNumber;
            return this;
        }

        public Builder mBearing(Float mBearing) {
            this.mBearing = mBearing;
            return this;
        }

        /**
         * The two timestamps are independent fields; nothing here relates or orders mTimeStamp and
         * mLocalTimeStamp.
         */
        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder mLocalTimeStamp(Long mLocalTimeStamp) {
            this.mLocalTimeStamp = mLocalTimeStamp;
            return this;
        }

        public Builder hdop(Float hdop) {
            this.hdop = hdop;
            return this;
        }

        public Builder pdop(Float pdop) {
            this.pdop = pdop;
            return this;
        }

        public Builder vdop(Float vdop) {
            this.vdop = vdop;
            return this;
        }

        public Builder mSatelliteInfos(String mSatelliteInfos) {
            this.mSatelliteInfos = mSatelliteInfos;
            return this;
        }

        public Builder mOrderId(String mOrderId) {
            this.mOrderId = mOrderId;
            return this;
        }

        public Builder mNmeaInfo(List<NmeaInfo> mNmeaInfo) {
            // checkForNulls throws as soon as the list contains a null element, before build is
            // reached; a null list itself is accepted and stored as null.
            this.mNmeaInfo = checkForNulls(mNmeaInfo);
            return this;
        }

        public Builder mGpsSource(Integer mGpsSource) {
            this.mGpsSource = mGpsSource;
            return this;
        }

        public Builder mVerticalAccuracyMeters(Float mVerticalAccuracyMeters) {
            this.mVerticalAccuracyMeters = mVerticalAccuracyMeters;
            return this;
        }

        public Builder mSpeedAccuracyMetersPerSecond(Float mSpeedAccuracyMetersPerSecond) {
            this.mSpeedAccuracyMetersPerSecond = mSpeedAccuracyMetersPerSecond;
            return this;
        }

        public Builder mBearingAccuracyDegrees(Float mBearingAccuracyDegrees) {
            this.mBearingAccuracyDegrees = mBearingAccuracyDegrees;
            return this;
        }

        public Builder mOrderStatus(Integer mOrderStatus) {
            this.mOrderStatus = mOrderStatus;
            return this;
        }

        @Override
        public GPSTraceInfo build() {
            // Each call creates a fresh message from the current field values, so the builder can
            // be reused or changed afterwards without affecting fixes already built.
            return new GPSTraceInfo(this);
        }
    }
}
