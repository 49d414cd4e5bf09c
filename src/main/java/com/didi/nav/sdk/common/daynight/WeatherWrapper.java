/*
 * Wire message classes for the twilight request and its answer. weatherReq carries the phone,
 * token, request type and a geoPoint. weatherRes returns an error code and message with an
 * optional WeatherData. Each message is made only through its nested Builder: the private
 * constructor copies the builder's fields into final public fields and then calls setBuilder.
 * WeatherData keeps sunrise and sunset as two repeated string lists indexed by day.
 */
package com.didi.nav.sdk.common.daynight;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * The twilight service's protocol buffers messages (Wire): a request by place (geoPoint) for a
 * user, and the answer with the sunrise and sunset ("HH:mm") of each day from today.
 */
public final class WeatherWrapper {

    /**
     * The class only groups the nested types and cannot be instantiated.
     */
    private WeatherWrapper() {
    }

    /**
     * Wire encodes an enum by getValue, so ByGeo is written as 1; it is the only request type
     * declared.
     */
    public enum weatherReqType implements ProtoEnum {
        ByGeo(1);

        private final int value;

        weatherReqType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Tags 1 and 2 fix the wire layout; changing a tag or a type stops messages encoded the old
     * way from decoding correctly.
     */
    public static final class geoPoint extends Message {
        @ProtoField(tag = 1, type = Datatype.FLOAT)
        public final Float latitude;
        @ProtoField(tag = 2, type = Datatype.FLOAT)
        public final Float longitude;

        private geoPoint(Builder builder) {
            // Boxed Floats stay null when the builder never set them, so an absent coordinate is
            // distinct from 0.0.
            latitude = builder.latitude;
            longitude = builder.longitude;
            setBuilder(builder);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<geoPoint> {
            public Float latitude;
            public Float longitude;

            public Builder() {
            }

            public Builder latitude(Float latitude) {
                this.latitude = latitude;
                return this;
            }

            /**
             * Boxes the primitive and goes through the Float setter, so both forms leave the same
             * value; setLongitude does the same.
             */
            public Builder setLatitude(float latitude) {
                return latitude(latitude);
            }

            public Builder longitude(Float longitude) {
                this.longitude = longitude;
                return this;
            }

            public Builder setLongitude(float longitude) {
                return longitude(longitude);
            }

            @Override
            public geoPoint build() {
                return new geoPoint(this);
            }
        }
    }

    public static final class weatherReq extends Message {
        @ProtoField(tag = 1, type = Datatype.STRING)
        public final String phone;
        @ProtoField(tag = 2, type = Datatype.STRING)
        public final String token;
        @ProtoField(tag = 3, type = Datatype.ENUM)
        public final weatherReqType reqType;
        /**
         * No type is given, so this is a message-typed field holding a nested geoPoint.
         */
        @ProtoField(tag = 4)
        public final geoPoint geo;

        private weatherReq(Builder builder) {
            // Values are read from the builder at build time; later builder changes do not alter a
            // message already built.
            phone = builder.phone;
            token = builder.token;
            reqType = builder.reqType;
            geo = builder.geo;
            setBuilder(builder);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<weatherReq> {
            public String phone;
            public String token;
            public weatherReqType reqType;
            public geoPoint geo;

            public Builder() {
            }

            public Builder phone(String phone) {
                this.phone = phone;
                return this;
            }

            /**
             * The set* forms only call the short setters, so either naming gives the same builder
             * state.
             */
            public Builder setPhone(String phone) {
                return phone(phone);
            }

            public Builder token(String token) {
                this.token = token;
                return this;
            }

            public Builder setToken(String token) {
                return token(token);
            }

            public Builder reqType(weatherReqType reqType) {
                this.reqType = reqType;
                return this;
            }

            public Builder setReqType(weatherReqType reqType) {
                return reqType(reqType);
            }

            public Builder geo(geoPoint geo) {
                this.geo = geo;
                return this;
            }

            public Builder setGeo(geoPoint geo) {
                return geo(geo);
            }

            @Override
            public weatherReq build() {
                return new weatherReq(this);
            }
        }
    }

    public static final class WeatherData extends Message {
        @ProtoField(tag = 1, type = Datatype.STRING)
        public final String cityName;
        /**
         * Repeated field: one sunrise string per day in order, running in parallel with
         * astroSunset.
         */
        @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
        public final List<String> astroSunrise;
        @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REPEATED)
        public final List<String> astroSunset;

        private WeatherData(Builder builder) {
            cityName = builder.cityName;
            // immutableCopyOf, Message's helper, gives the message its own unmodifiable list, so
            // later changes to the builder's list do not reach it.
            astroSunrise = immutableCopyOf(builder.astroSunrise);
            astroSunset = immutableCopyOf(builder.astroSunset);
            setBuilder(builder);
        }

        public String getCityName() {
            return cityName;
        }

        /** Sunrise of the day index days from today. */
        public String getAstroSunrise(int index) {
            return astroSunrise.get(index);
        }

        /**
         * Indexed like getAstroSunrise; nothing here checks that the two lists have the same
         * length.
         */
        public String getAstroSunset(int index) {
            return astroSunset.get(index);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<WeatherData> {
            public String cityName;
            /**
             * Both lists default to empty, so WeatherData built without days has empty lists, not
             * null.
             */
            public List<String> astroSunrise = Collections.emptyList();
            public List<String> astroSunset = Collections.emptyList();

            public Builder() {
            }

            public Builder cityName(String cityName) {
                this.cityName = cityName;
                return this;
            }

            public Builder astroSunrise(List<String> astroSunrise) {
                this.astroSunrise = astroSunrise;
                return this;
            }

            public Builder astroSunset(List<String> astroSunset) {
                this.astroSunset = astroSunset;
                return this;
            }

            @Override
            public WeatherData build() {
                return new WeatherData(this);
            }
        }
    }

    public static final class weatherRes extends Message {
        @ProtoField(tag = 1, type = Datatype.INT32)
        public final Integer errorCode;
        @ProtoField(tag = 2, type = Datatype.STRING)
        public final String errMsg;
        /**
         * Message-typed and nullable: a response built without weather data leaves it null, so
         * read errorCode and check this before use.
         */
        @ProtoField(tag = 3)
        public final WeatherData weatherData;

        private weatherRes(Builder builder) {
            errorCode = builder.errorCode;
            errMsg = builder.errMsg;
            weatherData = builder.weatherData;
            setBuilder(builder);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<weatherRes> {
            public Integer errorCode;
            public String errMsg;
            public WeatherData weatherData;

            public Builder() {
            }

            public Builder errorCode(Integer errorCode) {
                this.errorCode = errorCode;
                return this;
            }

            public Builder errMsg(String errMsg) {
                this.errMsg = errMsg;
                return this;
            }

            public Builder weatherData(WeatherData weatherData) {
                this.weatherData = weatherData;
                return this;
            }

            @Override
            public weatherRes build() {
                return new weatherRes(this);
            }
        }
    }
}
