/*
 * Holds a walking route-planning reply as public fields and lets it travel in an Android Parcel.
 * It has the same shape as the biking reply: a top-level status, message, trace id and results.
 * Each Result holds one path as an error code and message, a distance, a duration and a list of
 * GeoPoint coordinates. Each type's Parcel constructor reads exactly what its writeToParcel wrote,
 * in the same order, and nested lists are rebuilt through the element type's CREATOR.
 */
package com.fenrano.api.mapwebsdk.response.routeplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrano.api.JsonKey;

import java.util.List;

public final class WalkingRouteResponse implements Parcelable {

    @JsonKey("status")
    public int status;

    @JsonKey("msg")
    public String msg;

    @JsonKey("trace_id")
    public String traceId;

    @JsonKey("results")
    public List<Result> results;

    /**
     * Compares status with 10000 only. An unset status of 0 gives false, and nothing in results is
     * checked.
     */
    public boolean isOk() {
        return status == 10000;
    }

    /**
     * The layout is int, string, string, typed list, matching writeToParcel one for one. Adding a
     * field means adding it at the same position on both sides.
     */
    protected WalkingRouteResponse(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        traceId = in.readString();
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

    public static final Creator<WalkingRouteResponse> CREATOR = new Creator<WalkingRouteResponse>() {
        @Override
        public WalkingRouteResponse createFromParcel(Parcel in) {
            return new WalkingRouteResponse(in);
        }

        @Override
        public WalkingRouteResponse[] newArray(int size) {
            return new WalkingRouteResponse[size];
        }
    };

    public static final class Result implements Parcelable {

        @JsonKey("errcode")
        public int errcode;

        @JsonKey("errmsg")
        public String errmsg;

        @JsonKey("dist")
        public Double dist;

        @JsonKey("duration")
        public Integer duration;

        @JsonKey("geo_list")
        public List<GeoPoint> geoList;

        /**
         * Example: a Result with errcode 0, errmsg null, dist null, duration 600 and an empty
         * geoList writes an int, a null string, a null-tagged value, an Integer-tagged 600 and a
         * zero-length list. It reads back the same five values, including an empty list rather
         * than a null one.
         */
        protected Result(Parcel in) {
            errcode = in.readInt();
            errmsg = in.readString();
            dist = (Double) in.readValue(Double.class.getClassLoader());
            duration = (Integer) in.readValue(Integer.class.getClassLoader());
            geoList = in.createTypedArrayList(GeoPoint.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(errcode);
            dest.writeString(errmsg);
            dest.writeValue(dist);
            dest.writeValue(duration);
            dest.writeTypedList(geoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
    }

    public static final class GeoPoint implements Parcelable {

        @JsonKey("latitude")
        public Double latitude;

        @JsonKey("longitude")
        public Double longitude;

        /**
         * Latitude is read before longitude because that is the write order; swapping only one
         * side would silently swap the coordinates.
         */
        protected GeoPoint(Parcel in) {
            latitude = (Double) in.readValue(Double.class.getClassLoader());
            longitude = (Double) in.readValue(Double.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(latitude);
            dest.writeValue(longitude);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
            @Override
            public GeoPoint createFromParcel(Parcel in) {
                return new GeoPoint(in);
            }

            @Override
            public GeoPoint[] newArray(int size) {
                return new GeoPoint[size];
            }
        };
    }


}
