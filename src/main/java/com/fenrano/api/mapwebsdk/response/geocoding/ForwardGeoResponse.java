/*
 * Holds a forward geocoding reply: a status code, a message, a trace id, and a wrapper with a
 * count and a list of geocode items, each with place names, an adcode and a lng/lat pair. Fields
 * carry JsonKey annotations naming their JSON keys, and every type implements Parcelable so the
 * tree can be written to an Android Parcel and rebuilt. Each type writes its fields in one fixed
 * order and its Parcel constructor reads them back in that same order; reordering only one side
 * corrupts every later field.
 */
package com.fenrano.api.mapwebsdk.response.geocoding;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrano.api.JsonKey;

import java.util.List;

public final class ForwardGeoResponse implements Parcelable {

    @JsonKey("status")
    public int status;
    @JsonKey("msg")
    public String msg;
    @JsonKey("trace_id")
    public String traceId;
    @JsonKey("results")
    public ResultsWrapper results;

    /**
     * Only a status of exactly 10000 counts as success; any other value, including the default 0
     * of an unfilled field, gives false.
     */
    public boolean isOk() {
        return status == 10000;
    }

    protected ForwardGeoResponse(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        traceId = in.readString();
        // The class loader lets Parcel resolve the nested ResultsWrapper class named in the
        // stream; a null wrapper written by writeParcelable reads back as null.
        results = in.readParcelable(ResultsWrapper.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeString(traceId);
        dest.writeParcelable(results, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild ForwardGeoResponse objects and
     * arrays from a Parcel.
     */
    public static final Creator<ForwardGeoResponse> CREATOR = new Creator<ForwardGeoResponse>() {
        @Override
        public ForwardGeoResponse createFromParcel(Parcel in) {
            return new ForwardGeoResponse(in);
        }

        @Override
        public ForwardGeoResponse[] newArray(int size) {
            return new ForwardGeoResponse[size];
        }
    };

    /**
     * count is stored separately from geocodes, and nothing here checks it against the list size.
     */
    public static final class ResultsWrapper implements Parcelable {

        @JsonKey("count")
        public int count;
        @JsonKey("geocodes")
        public List<GeoItem> geocodes;

        protected ResultsWrapper(Parcel in) {
            count = in.readInt();
            // Rebuilds each element through GeoItem.CREATOR; a null list written by writeTypedList
            // comes back null rather than empty.
            geocodes = in.createTypedArrayList(GeoItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            dest.writeTypedList(geocodes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ResultsWrapper> CREATOR = new Creator<ResultsWrapper>() {
            @Override
            public ResultsWrapper createFromParcel(Parcel in) {
                return new ResultsWrapper(in);
            }

            @Override
            public ResultsWrapper[] newArray(int size) {
                return new ResultsWrapper[size];
            }
        };
    }

    public static final class GeoItem implements Parcelable {
        @JsonKey("country")
        public String country;
        @JsonKey("province")
        public String province;
        @JsonKey("city")
        public String city;
        @JsonKey("district")
        public String district;
        @JsonKey("adcode")
        public String adcode;
        @JsonKey("location")
        public LocationCoord location;

        /**
         * Reads the five strings and then the location, mirroring writeToParcel field for field.
         */
        protected GeoItem(Parcel in) {
            country = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            adcode = in.readString();
            location = in.readParcelable(LocationCoord.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(country);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(adcode);
            dest.writeParcelable(location, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GeoItem> CREATOR = new Creator<GeoItem>() {
            @Override
            public GeoItem createFromParcel(Parcel in) {
                return new GeoItem(in);
            }

            @Override
            public GeoItem[] newArray(int size) {
                return new GeoItem[size];
            }
        };
    }

    public static final class LocationCoord implements Parcelable {
        @JsonKey("lng")
        public double lng;
        @JsonKey("lat")
        public double lat;

        protected LocationCoord(Parcel in) {
            // Longitude is read before latitude to match writeToParcel; changing the order on only
            // one side silently swaps the two values.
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
