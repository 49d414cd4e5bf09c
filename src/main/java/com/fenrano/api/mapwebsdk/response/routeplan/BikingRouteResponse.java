/*
 * Holds a biking route-planning reply as public fields and moves it across Android Parcels. The
 * top level carries a status code, a message, a trace id and a list of results. Each Result
 * carries its own error code and message, a distance, a duration and an ordered list of GeoPoint
 * coordinates. writeToParcel and each Parcel constructor walk the same fields in the same order,
 * and nested lists are handed to their element type's CREATOR, so the tree is flattened and
 * rebuilt depth-first.
 */
package com.fenrano.api.mapwebsdk.response.routeplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrano.api.JsonKey;

import java.util.List;

public final class BikingRouteResponse implements Parcelable {

    @JsonKey("status")
    public int status;

    @JsonKey("msg")
    public String msg;

    @JsonKey("trace_id")
    public String traceId;

    @JsonKey("results")
    public List<Result> results;

    /**
     * True only when status is exactly 10000; an unset int status of 0 gives false. The results
     * are not checked, so a true reply may still have a null or empty list, and each Result's own
     * errcode is not looked at here.
     */
    public boolean isOk() {
        return status == 10000;
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, two strings, then a typed list.
     * Reordering either side alone shifts every later read onto the wrong bytes. A list written as
     * null comes back as null, not as an empty list.
     */
    protected BikingRouteResponse(Parcel in) {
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

    public static final Creator<BikingRouteResponse> CREATOR = new Creator<BikingRouteResponse>() {
        @Override
        public BikingRouteResponse createFromParcel(Parcel in) {
            return new BikingRouteResponse(in);
        }

        @Override
        public BikingRouteResponse[] newArray(int size) {
            return new BikingRouteResponse[size];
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
         * dist and duration are boxed and go through readValue/writeValue, which store a type tag
         * with each value, so a missing value stays null after the round trip instead of turning
         * into 0.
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
         * Either coordinate may be null on its own. This GeoPoint is a different class from the
         * GeoPoint nested in the other route responses, so their lists are not interchangeable.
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
