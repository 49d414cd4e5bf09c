/*
 * Holds a route-planning reply that can carry several alternative routes per result, and moves it
 * across Android Parcels. A response carries a status, a message, a trace id and results. Each
 * Result has its own error code and message plus a list of Route objects, and each Route has a
 * distance, a duration, a tag string and an ordered list of GeoPoint coordinates. Each type writes
 * and reads its fields in one fixed order and hands nested lists to the next type's CREATOR, so
 * the tree is rebuilt depth-first.
 */
package com.fenrano.api.mapwebsdk.response.routeplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrano.api.JsonKey;

import java.util.List;

public final class RouteResponse implements Parcelable {

    @JsonKey("status")
    public int status;

    @JsonKey("msg")
    public String msg;

    @JsonKey("trace_id")
    public String traceId;

    @JsonKey("results")
    public List<Result> results;

    /**
     * Only a status of exactly 10000 counts as OK; the per-result errcode values are not
     * consulted.
     */
    public boolean isOk() {
        return status == 10000;
    }

    /**
     * Must read in the same sequence writeToParcel writes: status, msg, traceId, results. A null
     * results list comes back as null.
     */
    protected RouteResponse(Parcel in) {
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

    public static final Creator<RouteResponse> CREATOR = new Creator<RouteResponse>() {
        @Override
        public RouteResponse createFromParcel(Parcel in) {
            return new RouteResponse(in);
        }

        @Override
        public RouteResponse[] newArray(int size) {
            return new RouteResponse[size];
        }
    };

    /**
     * Unlike the biking and walking replies, distance and geometry live one level deeper, in
     * routes, so a Result can hold zero, one or many routes.
     */
    public static final class Result implements Parcelable {

        @JsonKey("errcode")
        public int errcode;

        @JsonKey("errmsg")
        public String errmsg;

        @JsonKey("routes")
        public List<Route> routes;

        /**
         * errcode is a primitive int, so it is written with writeInt and cannot be null; an unset
         * value is 0.
         */
        protected Result(Parcel in) {
            errcode = in.readInt();
            errmsg = in.readString();
            routes = in.createTypedArrayList(Route.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(errcode);
            dest.writeString(errmsg);
            dest.writeTypedList(routes);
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

    /**
     * tag is an unparsed label string that nothing here interprets.
     */
    public static final class Route implements Parcelable {

        @JsonKey("dist")
        public Double dist;

        @JsonKey("duration")
        public Integer duration;

        @JsonKey("tag")
        public String tag;

        @JsonKey("geo_list")
        public List<GeoPoint> geoList;

        /**
         * dist and duration go through readValue, so null survives the round trip. Reading them
         * with readDouble or readInt instead would not match the tagged layout that writeValue
         * writes.
         */
        protected Route(Parcel in) {
            dist = (Double) in.readValue(Double.class.getClassLoader());
            duration = (Integer) in.readValue(Integer.class.getClassLoader());
            tag = in.readString();
            geoList = in.createTypedArrayList(GeoPoint.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(dist);
            dest.writeValue(duration);
            dest.writeString(tag);
            dest.writeTypedList(geoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Route> CREATOR = new Creator<Route>() {
            @Override
            public Route createFromParcel(Parcel in) {
                return new Route(in);
            }

            @Override
            public Route[] newArray(int size) {
                return new Route[size];
            }
        };
    }

    /**
     * This class is distinct from the GeoPoint types in the other response classes despite having
     * identical fields, so a List of one cannot be assigned to a List of another.
     */
    public static final class GeoPoint implements Parcelable {

        @JsonKey("latitude")
        public Double latitude;

        @JsonKey("longitude")
        public Double longitude;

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
