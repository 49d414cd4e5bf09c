/*
 * Response to the driver info request: a required return code and message, plus an optional
 * showMask flag, mapped through Wire tags 1 to 3. Builder.build() checks that ret and msg are set
 * before the private constructor copies all three fields. equals and hashCode cover the same three
 * fields, and the hash is cached after it is first computed.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DriverInfoRes extends Message {

    /**
     * Fallbacks for absent fields; the constructors store whatever they are given, so unset fields
     * remain null rather than 0, empty or false.
     */
    public static final Integer DEFAULT_RET = 0;
    public static final String DEFAULT_MSG = "";
    public static final Boolean DEFAULT_SHOWMASK = false;

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer ret;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String msg;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean showMask;

    public DriverInfoRes(Integer ret, String msg, Boolean showMask) {
        this.ret = ret;
        this.msg = msg;
        this.showMask = showMask;
    }

    private DriverInfoRes(Builder builder) {
        this(builder.ret, builder.msg, builder.showMask);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DriverInfoRes)) {
            return false;
        }
        DriverInfoRes o = (DriverInfoRes) obj;
        return equals(ret, o.ret)
                && equals(msg, o.msg)
                && equals(showMask, o.showMask);
    }

    @Override
    public int hashCode() {
        // Zero marks the cached hash as unset. With ret=0 and msg and showMask null, the result is
        // 0, so it is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = ret != null ? ret.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (showMask != null ? showMask.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverInfoRes> {

        public Integer ret;

        public String msg;

        public Boolean showMask;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing response; a null message leaves all three fields null.
         */
        public Builder(DriverInfoRes message) {
            super(message);
            if (message == null) {
                return;
            }
            this.ret = message.ret;
            this.msg = message.msg;
            this.showMask = message.showMask;
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder showMask(Boolean showMask) {
            this.showMask = showMask;
            return this;
        }

        @Override
        public DriverInfoRes build() {
            // Rejects the build when ret or msg is null; showMask may stay unset.
            checkRequiredFields();
            return new DriverInfoRes(this);
        }
    }

}
