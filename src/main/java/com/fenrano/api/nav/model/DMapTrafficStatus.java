/*
 * Holds the traffic state of one stretch of a route as plain mutable values: a start and end
 * index, a coarse status code, a fine status code and a length. Every field is an int and stays 0
 * until its setter is called, and toString prints the values for logging.
 */
package com.fenrano.api.nav.model;

public class DMapTrafficStatus {

    private int mStartIndex;

    private int mEndIndex;

    private int mLinkIndex;

    private int mStatus;

    private int mFineStatus;

    private int mLength;

    public void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public void setEndIndex(int endIndex) {
        mEndIndex = endIndex;
    }

    public int getEndIndex() {
        return mEndIndex;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Reads mFineStatus; the getter and setter pair uses the name TrafficFineStatus, not
     * FineStatus.
     */
    public int getTrafficFineStatus() {
        return mFineStatus;
    }

    public void setTrafficFineStatus(int fineStatus) {
        this.mFineStatus = fineStatus;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        this.mLength = length;
    }

    @Override
    public String toString() {
        return "DMapTrafficStatus{" +
                "mStartIndex=" + mStartIndex +
                ", mEndIndex=" + mEndIndex +
                ", mStatus=" + mStatus +
                ", mFineStatus=" + mFineStatus +
                ", mLength=" + mLength +
                '}';
    }
}
