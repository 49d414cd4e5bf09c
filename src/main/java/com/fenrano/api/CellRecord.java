/*
 * Serializable record of one cell's identity and signal readings, held in public mutable fields.
 * Each field starts at a default that marks it as unread: empty codes, zero for most counters, -1
 * for times and ids, and Integer.MAX_VALUE for distance and rssnr.
 */
package com.fenrano.api;

import java.io.Serializable;

public class CellRecord implements Serializable {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    public String mcc = "";
    public String mnc = "";
    public int lac = 0;
    public int cid = 0;
    public int psc = 0;
    public int cellId = 0;
    /**
     * Starts at -113 rather than 0 so that an unread signal reads as the weakest value instead of
     * a strong one.
     */
    public int rssi = -113;
    public int type = -1;
    public long timestamp = 0;
    public int bsic = 0;
    public int arfcn = 0;
    public int pci = -1;
    public int signalQuality = 0;
    public boolean registered = false;
    public long updateTime = -1;
    /**
     * Integer.MAX_VALUE means no distance is known, so any real distance compares as nearer.
     */
    public int distance = Integer.MAX_VALUE;
    public int ecNo = 0;
    public int rscp = 0;
    public int snr = 0;
    public int rsrp = 0;
    public int rsrq = 0;
    public long timeDiff = -1;
    public int rssnr = Integer.MAX_VALUE;
    public int csiRsrp = 0;
    public int csiRsrq = 0;
    public int csiSinr = 0;
    public long cid5g = -1;

    public long expiresAt = -1;

    public CellRecord() {
        // Overrides the field's -1 initializer, so every record constructed here starts as TYPE_0.
        type = TYPE_0;
    }

    /** Same cell: equal mcc, mnc, lac and cell id. */
    public boolean matches(CellRecord o) {
        // Signal values and times are not compared: two records with mcc "1", mnc "2", lac 10 and
        // cellId 7 match even if their rssi differ. A null mcc on this record throws
        // NullPointerException.
        return o != null
                && this.mcc.equals(o.mcc)
                && this.mnc.equals(o.mnc)
                && this.lac == o.lac
                && this.cellId == o.cellId;
    }
}
