/*
 * Carries one route node's target point, coordinate and pass-point indices, arrival flag and POI
 * details, and implements Parcelable so Android can pass it through a Parcel. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, because a Parcel stores
 * values without names.
 */
package com.fenrano.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.map.outer.model.LatLng;

/**
 * 目的地/途经点
 */
public class NavigationNodeDescriptor implements Parcelable {

    public LatLng targetPoint = null;
    //坐标下标
    public int coorIndex = 0;
    //途经点下标
    public int passPointIndex = -1;
    //是否已到达
    public boolean hasArrived = false;

    public LatLng poiLatLng;

    public String poiUid;

    public String poiName;
    public String address;


    /**
     * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<NavigationNodeDescriptor> CREATOR = new Creator<NavigationNodeDescriptor>() {
        @Override
        public NavigationNodeDescriptor createFromParcel(Parcel in) {
            return new NavigationNodeDescriptor(in);
        }
        @Override
        public NavigationNodeDescriptor[] newArray(int size) {
            return new NavigationNodeDescriptor[size];
        }
    };

    @Override
    public String toString() {
        return "NavigationNodeDescriptor{" +
                "targetPoint=" + targetPoint +
                ", coorIndex=" + coorIndex +
                ", passPointIndex=" + passPointIndex +
                ", hasArrived=" + hasArrived +
                ", poiLatLng=" + poiLatLng +
                ", poiUID='" + poiUid + '\'' +
                ", poiName='" + poiName + '\'' +
                ", addresss='" + address + '\'' +
                '}';
    }

    public NavigationNodeDescriptor() {
    }

    /**
     * Reads in the exact order writeToParcel writes: a point, three ints, another point, then
     * three strings. Changing the order on one side only shifts every later field.
     */
    public NavigationNodeDescriptor(Parcel in) {
        targetPoint = in.readParcelable(LatLng.class.getClassLoader());
        coorIndex = in.readInt();
        passPointIndex = in.readInt();
        // hasArrived is sent as an int, 1 for true and 0 for false; any other value reads as
        // false.
        hasArrived = (in.readInt() == 1);
        poiLatLng = in.readParcelable(LatLng.class.getClassLoader());
        poiUid = in.readString();
        poiName = in.readString();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(targetPoint, flags);
        dest.writeInt(coorIndex);
        dest.writeInt(passPointIndex);
        dest.writeInt(hasArrived ? 1 : 0);
        dest.writeParcelable(poiLatLng, flags);
        dest.writeString(poiUid);
        dest.writeString(poiName);
        dest.writeString(address);
    }
}
