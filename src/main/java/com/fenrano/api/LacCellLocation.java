package com.fenrano.api;

import android.telephony.CellLocation;

/**
 * Holds a lac and cid fixed at construction.
 */
public class LacCellLocation extends CellLocation {
    private int lac;
    private long cid;

    public LacCellLocation(int lac, long cid) {
        this.lac = lac;
        this.cid = cid;
    }

    public int getLac() {
        return lac;
    }

    public long getCid() {
        return cid;
    }
}
