/*
 * Builder-style holder for place search options that can travel through an Android Parcel.
 * Instances come from create() and are filled by chained setters, and the pingers read them
 * through the getters. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, with maxDistance carried behind a presence byte so that null survives the round trip.
 */
package com.fenrano.api.mapwebsdk.service.searchpoi;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchParams implements Parcelable {
    private String keywords;
    private String city;
    private String location;
    private String poiTypes;
    private Integer maxDistance;
    private String sortrule;
    // 默认为false
    private Boolean cityLimit = false;


    private SearchParams() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    protected SearchParams(Parcel in) {
        keywords = in.readString();
        city = in.readString();
        location = in.readString();
        poiTypes = in.readString();
        maxDistance = readNullableInteger(in);
        sortrule = in.readString();
        cityLimit = in.readBoolean();
    }

    public static SearchParams create() {
        return new SearchParams();
    }

    public SearchParams setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public SearchParams setCity(String city) {
        this.city = city;
        return this;
    }

    public SearchParams setLocation(String location) {
        this.location = location;
        return this;
    }

    public SearchParams setMaxDistance(Integer maxDistance) {
        this.maxDistance = maxDistance;
        return this;
    }

    public SearchParams setPoiTypes(String poiTypes) {
        this.poiTypes = poiTypes;
        return this;
    }

    public SearchParams setSortrule(String sortrule) {
        this.sortrule = sortrule;
        return this;
    }

    public SearchParams setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    // Getters
    public String getKeywords() {
        return keywords;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getPoiTypes() {
        return poiTypes;
    }

    public Integer getMaxDistance() {
        return maxDistance;
    }

    public String getSortrule() {
        return sortrule;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }


    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<SearchParams> CREATOR = new Creator<SearchParams>() {
        @Override
        public SearchParams createFromParcel(Parcel in) {
            return new SearchParams(in);
        }

        @Override
        public SearchParams[] newArray(int size) {
            return new SearchParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keywords);
        dest.writeString(city);
        dest.writeString(location);
        dest.writeString(poiTypes);
        writeNullableInteger(dest, maxDistance);
        dest.writeString(sortrule);
        dest.writeBoolean(cityLimit);
    }


    /**
     * Writes a flag byte and then the value: null becomes just 0, while 500 becomes 1 followed by
     * the int 500, so readers can tell null apart from zero.
     */
    private void writeNullableInteger(Parcel dest, Integer value) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(value);
        }
    }

    /**
     * Any non-zero flag is taken as present, and the next int is read.
     */
    private Integer readNullableInteger(Parcel in) {
        byte flag = in.readByte();
        if (flag == 0) {
            return null;
        } else {
            return in.readInt();
        }
    }
}
