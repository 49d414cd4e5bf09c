/*
 * Immutable Wire protobuf message holding one vehicle trace sample: a timestamp, speed, two pedal
 * depths, wheel direction and wheel speed as raw bytes, the current gear and a fatigue monitor
 * state. Instances come either from the public constructor or from Builder, whose build() goes
 * through the private constructor so the builder is also handed to the Message base via
 * setBuilder. Equality compares all eight fields. The hash over the same fields is computed once
 * and cached in the inherited hashCode field.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import okio.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;

public final class CarTraceInfo extends Message {
    /**
     * These constants are not applied anywhere in this class: a field left unset on the builder
     * stays null in the message, so code that needs the zero value has to fall back to these
     * itself.
     */
    public static final Long DEFAULT_TIME = 0L;
    public static final Double DEFAULT_SPEED = 0.0;
    public static final Integer DEFAULT_ACCELERATEDEEPNESS = 0;
    public static final Integer DEFAULT_BRAKEDEEPNESS = 0;
    public static final ByteString DEFAULT_WHEELDIRECTION = ByteString.EMPTY;
    public static final ByteString DEFAULT_WHEELSPEED = ByteString.EMPTY;
    public static final Integer DEFAULT_CURRENTGEAR = 0;
    public static final Integer DEFAULT_FATIGUEMONITORSTATE = 0;
    /**
     * Each annotation binds the field to its wire tag and protobuf type, which Wire uses to encode
     * and decode it; tags must stay unique, and changing one breaks decoding of bytes already
     * encoded with it.
     */
    @ProtoField(
            tag = 1,
            type = INT64
    )
    public final Long time;
    @ProtoField(
            tag = 2,
            type = DOUBLE
    )
    public final Double speed;
    @ProtoField(
            tag = 3,
            type = INT32
    )
    public final Integer accelerateDeepness;
    @ProtoField(
            tag = 4,
            type = INT32
    )
    public final Integer brakeDeepness;
    /**
     * Kept as opaque bytes; this class neither parses nor checks their contents.
     */
    @ProtoField(
            tag = 5,
            type = BYTES
    )
    public final ByteString wheelDirection;
    @ProtoField(
            tag = 6,
            type = BYTES
    )
    public final ByteString wheelSpeed;
    @ProtoField(
            tag = 7,
            type = INT32
    )
    public final Integer currentGear;
    @ProtoField(
            tag = 8,
            type = INT32
    )
    public final Integer fatigueMonitorState;

    /**
     * Stores the arguments as given, and any of them may be null; sharing the ByteString
     * references is harmless because okio ByteString is immutable.
     */
    public CarTraceInfo(Long time,
                        Double speed,
                        Integer accelerateDeepness,
                        Integer brakeDeepness,
                        ByteString wheelDirection,
                        ByteString wheelSpeed,
                        Integer currentGear,
                        Integer fatigueMonitorState) {
        this.time = time;
        this.speed = speed;
        this.accelerateDeepness = accelerateDeepness;
        this.brakeDeepness = brakeDeepness;
        this.wheelDirection = wheelDirection;
        this.wheelSpeed = wheelSpeed;
        this.currentGear = currentGear;
        this.fatigueMonitorState = fatigueMonitorState;
    }

    private CarTraceInfo(Builder builder) {
        this(builder.time, builder.speed, builder.accelerateDeepness,
                builder.brakeDeepness, builder.wheelDirection, builder.wheelSpeed,
                builder.currentGear, builder.fatigueMonitorState);
        // Runs after all fields are assigned and lets the Message base take over state kept by the
        // builder, such as unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CarTraceInfo)) {
            return false;
        } else {
            CarTraceInfo other = (CarTraceInfo) o;
            // Uses the base class's two-argument equals, which treats two nulls as equal, so an
            // unset field only matches another unset field; for speed, Double.equals makes NaN
            // equal NaN but 0.0 differ from -0.0.
            return equals(time, other.time)
                    && equals(speed, other.speed)
                    && equals(accelerateDeepness, other.accelerateDeepness)
                    && equals(brakeDeepness, other.brakeDeepness)
                    && equals(wheelDirection, other.wheelDirection)
                    && equals(wheelSpeed, other.wheelSpeed)
                    && equals(currentGear, other.currentGear)
                    && equals(fatigueMonitorState, other.fatigueMonitorState);
        }
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so a message whose fields hash to exactly 0,
        // such as one with every field null, is recomputed on each call; caching is sound because
        // every field is final. Example: only currentGear = 3 set gives 0 through the first six
        // steps, then 3, then 3 * 37 + 0 = 111.
        int result = hashCode;
        if (result == 0) {
            result = time != null ? time.hashCode() : 0;
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            result = result * 37 + (accelerateDeepness != null ? accelerateDeepness.hashCode() : 0);
            result = result * 37 + (brakeDeepness != null ? brakeDeepness.hashCode() : 0);
            result = result * 37 + (wheelDirection != null ? wheelDirection.hashCode() : 0);
            result = result * 37 + (wheelSpeed != null ? wheelSpeed.hashCode() : 0);
            result = result * 37 + (currentGear != null ? currentGear.hashCode() : 0);
            result = result * 37 + (fatigueMonitorState != null ? fatigueMonitorState.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder with one public field per message field; setters return this for chaining,
     * and each build() call makes a new message from the current values.
     */
    public static final class Builder extends Message.Builder<CarTraceInfo> {
        public Long time;
        public Double speed;
        public Integer accelerateDeepness;
        public Integer brakeDeepness;
        public ByteString wheelDirection;
        public ByteString wheelSpeed;
        public Integer currentGear;
        public Integer fatigueMonitorState;

        public Builder() {
        }

        /**
         * Copies every field from an existing message so a changed copy can be built; a null
         * message leaves an empty builder, after the base constructor has also received the null.
         */
        public Builder(CarTraceInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.time = message.time;
            this.speed = message.speed;
            this.accelerateDeepness = message.accelerateDeepness;
            this.brakeDeepness = message.brakeDeepness;
            this.wheelDirection = message.wheelDirection;
            this.wheelSpeed = message.wheelSpeed;
            this.currentGear = message.currentGear;
            this.fatigueMonitorState = message.fatigueMonitorState;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        public Builder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public Builder accelerateDeepness(Integer accelerateDeepness) {
            this.accelerateDeepness = accelerateDeepness;
            return this;
        }

        public Builder brakeDeepness(Integer brakeDeepness) {
            this.brakeDeepness = brakeDeepness;
            return this;
        }

        public Builder wheelDirection(ByteString wheelDirection) {
            this.wheelDirection = wheelDirection;
            return this;
        }

        public Builder wheelSpeed(ByteString wheelSpeed) {
            this.wheelSpeed = wheelSpeed;
            return this;
        }

        public Builder currentGear(Integer currentGear) {
            this.currentGear = currentGear;
            return this;
        }

        public Builder fatigueMonitorState(Integer fatigueMonitorState) {
            this.fatigueMonitorState = fatigueMonitorState;
            return this;
        }

        @Override
        public CarTraceInfo build() {
            return new CarTraceInfo(this);
        }
    }
}
