/*
 * Defines Wire protobuf messages for location trace data; the outer class cannot be instantiated
 * and only groups them. A CellInfo is made by filling a Builder and calling build, which copies
 * cell_type into the immutable message. cell_type is protobuf field 1, encoded as an enum whose
 * wire numbers are the CellType values.
 */
package com.ddtaxi.common.tracesdk;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * Messages of the location trace: one observed cell and its radio type.
 */
public final class LocInfoProtoBuf {

    private LocInfoProtoBuf() {
    }

    public static final class CellInfo extends Message {
        /**
         * Not applied by build: cell_type stays null when the builder never set it.
         */
        public static final CellType DEFAULT_CELL_TYPE = CellType.UNKNOWN;

        @ProtoField(tag = 1, type = Message.Datatype.ENUM)
        public final CellType cell_type;

        private CellInfo(Builder builder) {
            cell_type = builder.cell_type;
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof CellInfo)) return false;
            // Message.equals compares the two fields null-safely, so two messages that both lack
            // cell_type are equal.
            return equals(cell_type, ((CellInfo) other).cell_type);
        }

        @Override
        public int hashCode() {
            // hashCode is the base class's cache, where 0 means not yet computed; a null cell_type
            // hashes to 0, so that case is recomputed on every call.
            int result = hashCode;
            if (result == 0) {
                result = cell_type != null ? cell_type.hashCode() : 0;
                hashCode = result;
            }
            return result;
        }

        /**
         * The radio of a cell: the kinds CellRecord3 keeps fields for (GSM, CDMA, WCDMA, LTE).
         */
        public enum CellType implements ProtoEnum {
            /**
             * These numbers are what goes on the wire; renumbering a constant would make earlier
             * encoded data decode as another type.
             */
            UNKNOWN(0),
            GSM(1),
            CDMA(2),
            WCDMA(3),
            LTE(4);

            private final int value;

            CellType(int value) {
                this.value = value;
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        public static final class Builder extends Message.Builder<CellInfo> {
            public CellType cell_type;

            public Builder() {
            }

            public Builder(CellInfo message) {
                super(message);
                // A null source leaves the builder empty rather than failing.
                if (message == null) return;
                cell_type = message.cell_type;
            }

            public Builder cell_type(CellType cell_type) {
                this.cell_type = cell_type;
                return this;
            }

            @Override
            public CellInfo build() {
                return new CellInfo(this);
            }
        }
    }
}
