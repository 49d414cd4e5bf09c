/*
 * Parcelable car record holding a plate number, a restriction flag and a car type. writeToParcel
 * writes a string, a byte and an int, and the Parcel constructor reads them back in the same
 * order. A field added or moved in one must be mirrored in the other, or later values are read
 * from the wrong bytes.
 */
package com.fenrano.api.nav.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DMapCarInfo implements Parcelable {

    /**
     * 车牌号
     */
    private String mCarNumber;
    /**
     * 是否限行
     */
    private boolean isRestriction = true;
    /**
     * 车辆类型
     */
    private int mCarType = 0;

    public DMapCarInfo() {
    }

    protected DMapCarInfo(Parcel in) {
        mCarNumber = in.readString();
        // The boolean travels as a byte of 1 or 0, and any nonzero byte reads back as true.
        isRestriction = in.readByte() != 0;
        mCarType = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays when
     * unparceling.
     */
    public static final Creator<DMapCarInfo> CREATOR = new Creator<DMapCarInfo>() {
        @Override
        public DMapCarInfo createFromParcel(Parcel in) {
            return new DMapCarInfo(in);
        }

        @Override
        public DMapCarInfo[] newArray(int size) {
            return new DMapCarInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCarNumber);
        dest.writeByte((byte) (isRestriction ? 1 : 0));
        dest.writeInt(mCarType);
    }

    public String getCarNumber() {
        return mCarNumber;
    }

    public void setCarNumber(String mCarNumber) {
        this.mCarNumber = mCarNumber;
    }

    public int getCarType() {
        return mCarType;
    }

    public void setCarType(int mCarType) {
        this.mCarType = mCarType;
    }

    public boolean isRestriction() {
        return isRestriction;
    }

    public void setRestriction(boolean restriction) {
        isRestriction = restriction;
    }

    @Override
    public String toString() {
        return "DMapCarInfo{" +
            "mCarNumber='" + mCarNumber + '\'' +
            ", isRestriction=" + isRestriction +
            ", mCarType=" + mCarType +
            '}';
    }
}
