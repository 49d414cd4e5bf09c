/*
 * Describes one cell with its neighbouring LteCellRecord and preceding PreCellRecord entries, and
 * converts it to JSON, back from JSON, and to a length-prefixed binary record. Nested records
 * serialise themselves through their own toJson, fromJson, toByteArray and getByteSize, and this
 * class only frames them. toByteArray allocates exactly sizeInBytes bytes, so the two must
 * describe the same layout.
 */
package com.fenrano.api;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class NlpCellInfo implements Serializable {
    long mcc;
    long mncSid;
    long lacNid;
    long cellidBsid;
    long rssi;
    long type;
    double lonCdma;
    double latCdma;
    /**
     * These public fields start at defaults such as -1 and Integer.MAX_VALUE, which toJson and
     * toByteArray write unchanged unless something overwrites them.
     */
    public int rsrp = 0;
    public int rsrq = 0;
    public int pci = -1;
    public int earfcn = 0;
    public long timeDiff = -1;
    public int rssnr = Integer.MAX_VALUE;
    public int csiRsrp = 0;
    public int csiRsrq = 0;
    public int csiSinr = 0;
    public long cid5g = -1;

    /**
     * Both lists start empty, so a record without nested cells gives [] in JSON and a zero length
     * in binary.
     */
    List<LteCellRecord> neighCells = new ArrayList<LteCellRecord>();
    List<PreCellRecord> preCell = new ArrayList<PreCellRecord>();

    /**
     * Each nested record's JSON is joined with commas inside brackets. Both arrays are built first
     * and then embedded as raw text under neighcells and pre_cell.
     */
    String toJson() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        if (neighCells != null && neighCells.size() > 0) {
            for (int i = 0; i < neighCells.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(neighCells.get(i).toJson());
            }
        }
        stringBuilder.append("]");
        String neighbourCellStr = stringBuilder.toString();

        String preCellStr = "[";
        if (preCell != null && preCell.size() > 0) {
            for (int i = 0; i < preCell.size(); i++) {
                if (i != 0) {
                    preCellStr += ",";
                }
                preCellStr += preCell.get(i).toJson();
            }
        }
        preCellStr += "]";

        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"mcc\":" + mcc);
        sb.append(",\"mnc_sid\":" + mncSid);
        sb.append(",\"lac_nid\":" + lacNid);
        sb.append(",\"cellid_bsid\":" + cellidBsid);
        sb.append(",\"rssi\":" + rssi);
        sb.append(",\"type\":" + type);
        sb.append(",\"rsrp\":" + rsrp);
        sb.append(",\"rsrq\":" + rsrq);
        sb.append(",\"pci\":" + pci);
        sb.append(",\"earfcn\":" + earfcn);
        sb.append(",\"time_diff\":" + timeDiff);
        sb.append(",\"rssnr\":" + rssnr);
        sb.append(",\"csi_rsrp\":" + csiRsrp);
        sb.append(",\"csi_rsrq\":" + csiRsrq);
        sb.append(",\"csi_sinr\":" + csiSinr);
        sb.append(",\"cid_5g\":" + cid5g);
        sb.append(",\"neighcells\":" + neighbourCellStr);
        sb.append(",\"pre_cell\":" + preCellStr);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Any exception raised while parsing, such as a missing or non-numeric scalar key, is logged
     * and discards the whole object as null.
     */
    static NlpCellInfo fromJson(String json) {
        try {
            NlpCellInfo info = new NlpCellInfo();
            info.mcc = Long.parseLong(JsonUtils.getValue(json, "\"mcc\""));
            info.mncSid = Long.parseLong(JsonUtils.getValue(json, "\"mnc_sid\""));
            info.lacNid = Long.parseLong(JsonUtils.getValue(json, "\"lac_nid\""));
            info.cellidBsid = Long.parseLong(JsonUtils.getValue(json, "\"cellid_bsid\""));
            info.rssi = Long.parseLong(JsonUtils.getValue(json, "\"rssi\""));
            info.type = Long.parseLong(JsonUtils.getValue(json, "\"type\""));
            info.lonCdma = Double.parseDouble(JsonUtils.getValue(json, "\"lon_cdma\""));
            info.latCdma = Double.parseDouble(JsonUtils.getValue(json, "\"lat_cdma\""));
            info.rsrp = Integer.parseInt(JsonUtils.getValue(json, "\"rsrp\""));
            info.rsrq = Integer.parseInt(JsonUtils.getValue(json, "\"rsrq\""));
            info.pci = Integer.parseInt(JsonUtils.getValue(json, "\"pci\""));
            info.earfcn = Integer.parseInt(JsonUtils.getValue(json, "\"earfcn\""));
            info.timeDiff = Long.parseLong(JsonUtils.getValue(json, "\"time_diff\""));
            info.rssnr = Integer.parseInt(JsonUtils.getValue(json, "\"rssnr\""));
            info.csiRsrp = Integer.parseInt(JsonUtils.getValue(json, "\"csi_rsrp\""));
            info.csiRsrq = Integer.parseInt(JsonUtils.getValue(json, "\"csi_rsrq\""));
            info.csiSinr = Integer.parseInt(JsonUtils.getValue(json, "\"csi_sinr\""));
            info.cid5g = Long.parseLong(JsonUtils.getValue(json, "\"cid_5g\""));

            String nstr = JsonUtils.getValue(json, "\"neighcells\"");
            // JsonUtils.splitArray gives one JSON string per element; each is parsed into its own
            // record and appended in order.
            List<String> jsonList = JsonUtils.splitArray(nstr);
            for (String cr : jsonList) {
                LteCellRecord c = LteCellRecord.fromJson(cr);
                info.neighCells.add(c);
            }

            String pstr = JsonUtils.getValue(json, "\"pre_cell\"");
            List<String> preJsonList = JsonUtils.splitArray(pstr);
            for (String cr : preJsonList) {
                PreCellRecord c = PreCellRecord.fromJson(cr);
                info.preCell.add(c);
            }
            return info;
        } catch (Exception e) {
            LogUtil.writeException(e);
            return null;
        }
    }

    byte[] toByteArray() {
        short recSize = sizeInBytes();

        // Sums the nested record sizes without the 2-byte prefix, because this value is the prefix
        // written before the records.
        short neighBytes = 0;
        for (int i = 0; i < neighCells.size(); i++) {
            neighBytes += neighCells.get(i).getByteSize();
        }

        short preBytes = 0;
        for (int i = 0; i < preCell.size(); i++) {
            preBytes += preCell.get(i).getByteSize();
        }
        ByteBuffer buf = ByteBuffer.allocate(recSize);
        // Fixed part in big-endian order: six longs, two doubles, four ints, timeDiff as a long,
        // four more ints, then cid5g as a long, 112 bytes in all.
        buf.putLong(mcc).putLong(mncSid).putLong(lacNid).putLong(cellidBsid).putLong(rssi).putLong(type).putDouble(lonCdma).putDouble(latCdma).putInt(
                rsrp).putInt(rsrq).putInt(pci).putInt(earfcn).putLong(timeDiff).putInt(rssnr).putInt(csiRsrp).putInt(csiRsrq).putInt(csiSinr).putLong(
                cid5g);

        // Each list is framed by a short that holds its total byte length, not its element count,
        // followed by the records' bytes back to back.
        buf.putShort(neighBytes);
        for (int i = 0; i < neighCells.size(); i++) {
            buf.put(neighCells.get(i).toByteArray());
        }

        buf.putShort(preBytes);
        for (int i = 0; i < preCell.size(); i++) {
            buf.put(preCell.get(i).toByteArray());
        }

        return buf.array();
    }

    short sizeInBytes() {
        short neighBytes = 0;
        for (int i = 0; i < neighCells.size(); i++) {
            neighBytes += neighCells.get(i).getByteSize();
        }
        neighBytes += 2;

        short preBytes = 0;
        for (int i = 0; i < preCell.size(); i++) {
            preBytes += preCell.get(i).getByteSize();
        }
        preBytes += 2;

        // 112 fixed bytes plus both framed lists. Two neighbours of 20 bytes each and no preceding
        // cells give 112 + (40 + 2) + (0 + 2) = 156. The arithmetic is done in short, so totals
        // are narrowed.
        return (short) (8 * 6 + 16 + 4 * 4 + 8 + 4 * 4 + 8 + neighBytes + preBytes);
    }
}
