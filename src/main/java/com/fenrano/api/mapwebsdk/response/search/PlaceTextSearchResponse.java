/*
 * Holds a parsed POI search reply: a status code, a message, a trace id and a list of places.
 * @JsonKey names the JSON field that fills each field. Each place carries a name, a coordinate,
 * its address parts and an optional distance. The three types all implement Parcelable so a reply
 * can be passed inside a Parcel. In each type, the Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.fenrano.api.mapwebsdk.response.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrano.api.JsonKey;

import java.util.List;

/**
 * POI 检索结果（关键字/周边/输入提示）
 */
public final class PlaceTextSearchResponse implements Parcelable {

    /**
     * Compared against 10000 by isOk(); any other value, including the default 0 of an unfilled
     * object, counts as not OK.
     */
    @JsonKey("status")
    public int status;

    @JsonKey("msg")
    public String msg;

    /**
     * 检查 JSON 中的 status 为 10000（成功）。
     */
    public boolean isOk() { return status == 10000; }

    @JsonKey("trace_id")
    public String traceId;

    /**
     * Can be null; writeTypedList stores a null list as a marker, and createTypedArrayList turns
     * that marker back into null rather than an empty list.
     */
    @JsonKey("results")
    public List<PlaceItem> results;

    /**
     * Reads in write order: int, string, string, typed list. Moving a read on either side
     * misaligns every read after it.
     */
    protected PlaceTextSearchResponse(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        traceId = in.readString();
        results = in.createTypedArrayList(PlaceItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeString(traceId);
        // Writes each PlaceItem through its own writeToParcel without class names, which is why
        // the reader must pass PlaceItem.CREATOR.
        dest.writeTypedList(results);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by reflection to rebuild replies from a Parcel; it also
     * builds typed arrays of replies.
     */
    public static final Creator<PlaceTextSearchResponse> CREATOR = new Creator<PlaceTextSearchResponse>() {
        @Override
        public PlaceTextSearchResponse createFromParcel(Parcel in) {
            return new PlaceTextSearchResponse(in);
        }

        @Override
        public PlaceTextSearchResponse[] newArray(int size) {
            return new PlaceTextSearchResponse[size];
        }
    };

    public static final class PlaceItem implements Parcelable{
        @JsonKey("name")
        public String name;

        @JsonKey("location")
        public LocationCoord location;

        @JsonKey("address")
        public String address;

        @JsonKey("province")
        public String province;

        @JsonKey("city")
        public String city;

        @JsonKey("district")
        public String district;

        @JsonKey("adcode")
        public String adcode;

        @JsonKey("address_all")
        public String addressAll;

        @JsonKey("distance")
        public Integer distance;// 可能不返回，此时为 null

        /**
         * Must mirror writeToParcel field by field; the mixed read calls (string, parcelable,
         * value) each match one write call of the same kind.
         */
        protected PlaceItem(Parcel in) {
            name = in.readString();
            // writeParcelable stores the class name ahead of the data, so the class loader is
            // needed to resolve it; a null location comes back as null.
            location = in.readParcelable(LocationCoord.class.getClassLoader());
            address = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            adcode = in.readString();
            addressAll = in.readString();
            // writeValue tags the value with its type, so a missing distance comes back as null
            // instead of 0, which a plain int read could not express.
            distance = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeParcelable(location, flags);
            dest.writeString(address);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(adcode);
            dest.writeString(addressAll);
            dest.writeValue(distance);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PlaceItem> CREATOR = new Creator<PlaceItem>() {
            @Override
            public PlaceItem createFromParcel(Parcel in) {
                return new PlaceItem(in);
            }

            @Override
            public PlaceItem[] newArray(int size) {
                return new PlaceItem[size];
            }
        };

        public static final class LocationCoord implements Parcelable {
            @JsonKey("lng")
            public double lng;
            @JsonKey("lat")
            public double lat;

            /**
             * Reads lng before lat, the same order writeToParcel uses; swapping only one side
             * would silently swap the coordinates.
             */
            protected LocationCoord(Parcel in) {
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
