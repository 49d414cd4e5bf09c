/*
 * Carries a timestamped batch of three-axis sensor samples as a Wire protobuf message. The batch
 * time is an int64 on tag 1, and the samples are repeated nested SensorData messages on tag 2.
 * Each SensorData holds an int sensor type, three float axis values and an int64 on tag 5. Both
 * classes are immutable and are made directly or through their chaining Builders, whose build()
 * goes through the private constructor, which also hands the builder to the Wire base. Equality
 * compares every field, and hashes are computed once and cached.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A batch of sensor samples, in the VDR trace.
 */
public final class SensorDataInfo extends Message {
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final List<SensorData> DEFAULT_MSENSORDATALIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = SensorData.class)
    public final List<SensorData> mSensorDataList;

    public SensorDataInfo(Long mTimeStamp, List<SensorData> mSensorDataList) {
        this.mTimeStamp = mTimeStamp;
        // The repeated field is stored through the Wire base helper immutableCopyOf instead of
        // plain assignment; any repeated field added later should go the same way.
        this.mSensorDataList = immutableCopyOf(mSensorDataList);
    }

    private SensorDataInfo(Builder builder) {
        this(builder.mTimeStamp, builder.mSensorDataList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SensorDataInfo)) {
            return false;
        }
        SensorDataInfo o = (SensorDataInfo) other;
        return equals(mTimeStamp, o.mTimeStamp)
                && equals(mSensorDataList, o.mSensorDataList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            // A null list adds 1, which equals the hash of an empty List, so a null batch and an
            // empty batch hash alike; e.g. a null timestamp and no samples give 0*37+1 = 1.
            result = result * 37 + (mSensorDataList != null ? mSensorDataList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SensorDataInfo> {
        public Long mTimeStamp;
        public List<SensorData> mSensorDataList;

        public Builder() {
        }

        public Builder(SensorDataInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            // The list goes through the Wire builder helper copyOf rather than plain assignment,
            // matching the immutableCopyOf the message constructor uses.
            this.mSensorDataList = copyOf(message.mSensorDataList);
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder mSensorDataList(List<SensorData> mSensorDataList) {
            // checkForNulls from the Wire builder base screens the list for null elements before
            // the builder keeps it.
            this.mSensorDataList = checkForNulls(mSensorDataList);
            return this;
        }

        @Override
        public SensorDataInfo build() {
            return new SensorDataInfo(this);
        }
    }

    /**
     * One sensor sample: its type, the three axes and its time.
     */
    public static final class SensorData extends Message {
        /**
         * Defaults a reader can use for each sample field that is left null.
         */
        public static final Integer DEFAULT_MSENSORTYPE = 0;
        public static final Float DEFAULT_MXAXIS = 0f;
        public static final Float DEFAULT_MYAXIS = 0f;
        public static final Float DEFAULT_MZAXIS = 0f;
        public static final Long DEFAULT_MTIMEDT = 0L;

        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer mSensorType;

        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float mXaxis;

        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float mYaxis;

        @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
        public final Float mZaxis;

        @ProtoField(tag = 5, type = Message.Datatype.INT64)
        public final Long mTimeDt;

        public SensorData(Integer mSensorType, Float mXaxis, Float mYaxis, Float mZaxis, Long mTimeDt) {
            this.mSensorType = mSensorType;
            this.mXaxis = mXaxis;
            this.mYaxis = mYaxis;
            this.mZaxis = mZaxis;
            this.mTimeDt = mTimeDt;
        }

        private SensorData(Builder builder) {
            this(builder.mSensorType, builder.mXaxis, builder.mYaxis, builder.mZaxis, builder.mTimeDt);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof SensorData)) {
                return false;
            }
            SensorData o = (SensorData) other;
            return equals(mSensorType, o.mSensorType)
                    && equals(mXaxis, o.mXaxis)
                    && equals(mYaxis, o.mYaxis)
                    && equals(mZaxis, o.mZaxis)
                    && equals(mTimeDt, o.mTimeDt);
        }

        @Override
        public int hashCode() {
            // The hash mixes the five fields in tag order with a multiplier of 37, and each null
            // counts as 0; e.g. type 1 with every other field null gives 1*37^4 = 1874161. The
            // result is cached in the inherited hashCode field.
            int result = hashCode;
            if (result == 0) {
                result = (mSensorType != null ? mSensorType.hashCode() : 0);
                result = result * 37 + (mXaxis != null ? mXaxis.hashCode() : 0);
                result = result * 37 + (mYaxis != null ? mYaxis.hashCode() : 0);
                result = result * 37 + (mZaxis != null ? mZaxis.hashCode() : 0);
                result = result * 37 + (mTimeDt != null ? mTimeDt.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<SensorData> {
            public Integer mSensorType;
            public Float mXaxis;
            public Float mYaxis;
            public Float mZaxis;
            public Long mTimeDt;

            public Builder() {
            }

            /**
             * A null message leaves every field null, the same as the no-argument constructor.
             */
            public Builder(SensorData message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.mSensorType = message.mSensorType;
                this.mXaxis = message.mXaxis;
                this.mYaxis = message.mYaxis;
                this.mZaxis = message.mZaxis;
                this.mTimeDt = message.mTimeDt;
            }

            public Builder mSensorType(Integer mSensorType) {
                this.mSensorType = mSensorType;
                return this;
            }

            public Builder mXaxis(Float mXaxis) {
                this.mXaxis = mXaxis;
                return this;
            }

            public Builder mYaxis(Float mYaxis) {
                this.mYaxis = mYaxis;
                return this;
            }

            public Builder mZaxis(Float mZaxis) {
                this.mZaxis = mZaxis;
                return this;
            }

            public Builder mTimeDt(Long mTimeDt) {
                this.mTimeDt = mTimeDt;
                return this;
            }

            @Override
            public SensorData build() {
                return new SensorData(this);
            }
        }
    }
}
