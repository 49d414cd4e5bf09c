/*
 * Holds a reverse geocoding reply: a status, a message, a trace id and a plain list of results.
 * Each result names a place with its address parts, adcode, full address and its own lng/lat pair.
 * Fields carry JsonKey annotations with their JSON keys, and each type implements Parcelable,
 * writing fields in a fixed order that its Parcel constructor reads back in the same order. Unlike
 * the forward reply, results sits directly on the top level, with no count wrapper.
 */
package com.fenrano.api.mapwebsdk.response.geocoding;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrano.api.JsonKey;

import java.util.List;

public final class ReverseGeoResponse implements Parcelable {

    @JsonKey("status")
    public int status;
    @JsonKey("msg")
    public String msg;
    @JsonKey("trace_id")
    public String traceId;
    @JsonKey("results")
    public List<Result> results;

    /**
     * Success means a status of exactly 10000; every other value gives false.
     */
    public boolean isOk() {
        return status == 10000;
    }

    protected ReverseGeoResponse(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        traceId = in.readString();
        // createTypedArrayList rebuilds each Result through Result.CREATOR; a list written as null
        // reads back as null.
        results = in.createTypedArrayList(Result.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeString(traceId);
        dest.writeTypedList(results);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild ReverseGeoResponse objects and
     * arrays from a Parcel.
     */
    public static final Creator<ReverseGeoResponse> CREATOR = new Creator<ReverseGeoResponse>() {
        @Override
        public ReverseGeoResponse createFromParcel(Parcel in) {
            return new ReverseGeoResponse(in);
        }

        @Override
        public ReverseGeoResponse[] newArray(int size) {
            return new ReverseGeoResponse[size];
        }
    };

    public static final class Result implements Parcelable {
        @JsonKey("name")
        public String name;
        @JsonKey("location")
        public LocationCoord location;
        @JsonKey("address")
        public String address;
        @JsonKey("city")
        public String city;
        @JsonKey("district")
        public String district;
        @JsonKey("adcode")
        public String adcode;
        @JsonKey("address_all")
        public String addressAll;
        @JsonKey("province")
        public String province;

        protected Result(Parcel in) {
            name = in.readString();
            // location sits second in the stream, between name and address, so writeToParcel must
            // keep it in that same slot.
            location = in.readParcelable(LocationCoord.class.getClassLoader());
            address = in.readString();
            city = in.readString();
            district = in.readString();
            adcode = in.readString();
            addressAll = in.readString();
            province = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeParcelable(location, flags);
            dest.writeString(address);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(adcode);
            dest.writeString(addressAll);
            dest.writeString(province);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Serves both as the Parcel entry point for single results and as the element factory for
         * the enclosing list read.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * This is a distinct type from ForwardGeoResponse.LocationCoord despite having the same
         * two fields and the same read/write order, so a value of one cannot be assigned to the
         * other.
         */
        public static final class LocationCoord implements Parcelable {
            @JsonKey("lng")
            public double lng;
            @JsonKey("lat")
            public double lat;

            protected LocationCoord(Parcel in) {
                // Longitude is read first, matching writeToParcel.
                lng = in.readDouble();
                lat = in.readDouble();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(lng);
                dest.writeDouble(lat);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<LocationCoord> CREATOR = new Creator<LocationCoord>() {
                @Override
                public LocationCoord createFromParcel(Parcel in) {
                    return new LocationCoord(in);
                }

                @Override
                public LocationCoord[] newArray(int size) {
                    return new LocationCoord[size];
                }
            };
        }
    }
}
