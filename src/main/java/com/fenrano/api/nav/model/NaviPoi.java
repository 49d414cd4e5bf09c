/*
 * Describes a navigation point by name, coordinate and POI id, and can be passed between Android
 * components as a Parcelable. It can be built from the three values or copied from a Poi.
 * writeToParcel and the Parcel constructor must keep the same field order, so a change to one
 * needs the same change to the other.
 */
package com.fenrano.api.nav.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.maps.model.Poi;

public class NaviPoi implements Parcelable {

    private String name;
    private LatLng coordinate;
    private String poiId;

    public NaviPoi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    /**
     * A null poi leaves name, poiId and coordinate all null rather than throwing.
     */
    public NaviPoi(Poi poi) {

        if (null != poi) {
            this.name = poi.getName();
            this.poiId = poi.getPoiId();
            this.coordinate = poi.getCoordinate();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(LatLng coordinate) {
        this.coordinate = coordinate;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        return "NaviPoi{" +
                "name='" + name + '\'' +
                ", coordinate=" + coordinate +
                ", poiId='" + poiId + '\'' +
                '}';
    }

    /**
     * Reads in the order written by writeToParcel: name, then poiId, then coordinate, which
     * differs from the field declaration order.
     */
    protected NaviPoi(Parcel in) {
        name = in.readString();
        poiId = in.readString();
        // The LatLng class loader lets the nested parcelable be rebuilt. Passing null would fall
        // back to the default loader.
        coordinate = in.readParcelable(LatLng.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(poiId);
        dest.writeParcelable(coordinate, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild NaviPoi instances and arrays from a
     * Parcel.
     */
    public static final Creator<NaviPoi> CREATOR = new Creator<NaviPoi>() {
        @Override
        public NaviPoi createFromParcel(Parcel in) {
            return new NaviPoi(in);
        }

        @Override
        public NaviPoi[] newArray(int size) {
            return new NaviPoi[size];
        }
    };
}
