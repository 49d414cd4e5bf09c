package com.fenrano.api;

import com.ddtaxi.common.tracesdk.LocInfoProtoBuf.CellInfo;

/**
 * Plain record of one observed cell. Fields defaulting to -1 use -1 to mean not filled in; the
 * other ints default to 0.
 */
public class CellRecord3 {
    // Whether a phone is registered to a cell.
    public boolean registered = false;

    // Cell type of the represented cell.
    public CellInfo.CellType cellType = CellInfo.CellType.UNKNOWN;

    // Mobile Country Code.
    public int mcc;
    /**
     * -1 marks the network code as unset. mcc has no such marker and starts at 0.
     */
    public int mnc = -1;

    // GsmCell
    public int lac = -1;
    public long cellId = -1;

    // Cdma
    public int sid = -1;
    public int nid = -1;
    public int bid = -1;

    // Wcdma
    public int psc;

    // Received signal strength in dbm.
    public int rssi;

    // RSRP, reference signal received power in dbm.
    public int rsrp;
    // RSRQ, quality of the received signal in db.
    public int rsrq;
    // RSRSNR in db.
    public int rssnr;

    // Whether the phone is registered with a roaming network.
    public boolean isRoaming;

    // Estimated lng/lat.
    public int longitude;
    public int latitude;

    // Physical Cell Id.
    public int pci;

    // E-UTRAN Absolute RF Channel Number.
    public int earfcn;

    // Some signal level.
    public int rssiV2 = 0;
    /**
     * -1 means no time difference was recorded.
     */
    public long timeDiff = -1L;

    @Override
    public String toString() {
        // Builds a single line such as {Registered=true,CellType=...,Mcc=460,...}. The sid, nid
        // and bid fields are not included.
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("Registered=").append(registered);
        sb.append(",").append("CellType=").append(cellType);
        sb.append(",").append("Mcc=").append(mcc);
        sb.append(",").append("Mnc=").append(mnc);
        sb.append(",").append("Lac=").append(lac);
        sb.append(",").append("CellId=").append(cellId);
        sb.append(",").append("Psc=").append(psc);
        sb.append(",").append("Rssi=").append(rssi);
        sb.append(",").append("IsRoaming=").append(isRoaming);
        sb.append(",").append("Longitude=").append(longitude);
        sb.append(",").append("Latitude=").append(latitude);
        sb.append(",").append("Rsrp=").append(rsrp);
        sb.append(",").append("Rsrq=").append(rsrq);
        sb.append(",").append("Rssnr=").append(rssnr);
        sb.append(",").append("Pci=").append(pci);
        sb.append(",").append("Earfcn=").append(earfcn);
        sb.append(",").append("RssiV2=").append(rssiV2);
        sb.append(",").append("mTimeDiff=").append(timeDiff);
        sb.append("}");
        return sb.toString();
    }
}
