/*
 * A cell location holding a location area code and a cell id, which it copies into a bundle under
 * the keys lac and cid and can mark invalid by setting both to -1.
 */
package com.fenrano.api;

import android.telephony.CellLocation;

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

    // CellLocation's abstract members (hidden from apps' SDK, present in the framework).
    public void fillInNotifierBundle(android.os.Bundle bundle) {
        bundle.putInt("lac", lac);
        bundle.putLong("cid", cid);
    }

    public boolean isEmpty() {
        // Empty only when both are zero, so an invalidated location (-1, -1) does not count as
        // empty.
        return lac == 0 && cid == 0;
    }

    public void setStateInvalid() {
        lac = -1;
        cid = -1;
    }
}
