/*
 * Holds one cell measurement tagged with country, network and cell identity, type and data time.
 * It converts to JSON and back, and to a fixed 104-byte binary form. It carries the same signal
 * fields as LteCellRecord, with seven leading longs instead of three. Some JSON keys differ from
 * the field names: type holds cellType and dt holds dataTime.
 */
package com.fenrano.api;

import java.io.Serializable;
import java.nio.ByteBuffer;

class PreCellRecord implements Serializable {
    long mcc;
    long mncSid;
    /**
     * 位置区域码(LAC)/网络ID(NID)
     */
    long lacNid;
    /**
     * 基站ID(CID)/基站ID(BID)
     */
    long cellidBsid;
    /**
     * 基站信号信息
     */
    long rssi;
    /**
     * 网络类型
     */
    long cellType;
    long dataTime;
    /**
     * 参考信号接收功率
     */
    public int rsrp = 0;
    /**
     * 参考信号接收质量
     */
    public int rsrq = 0;
    /**
     * 物理小区ID
     */
    public int pci = -1;
    /**
     * 频点
     */
    public int earfcn = 0;
    /**
     * 时延
     */
    public long timeDiff = -1;
    /**
     * 信噪比
     */
    public int rssnr = Integer.MAX_VALUE;
    /**
     * csi参考信号接收功率
     */
    public int csiRsrp = 0;
    /**
     * csi参考信号接收质量
     */
    public int csiRsrq = 0;
    /**
     * 信号与干扰加噪声比（SINR信号与干扰加噪声比）
     */
    public int csiSinr = 0;
    /**
     * 5g情况下的基站id
     */
    public long cid5g = -1;

    /**
     * rssi is written last in the JSON, although it is the seventh field in the binary layout.
     */
    String toJson() {
        return "{\"mcc\":" + mcc + ",\"mnc_sid\":" +
                mncSid + ",\"lac_nid\":" +
                lacNid + ",\"cellid_bsid\":" +
                cellidBsid + ",\"type\":" +
                cellType + ",\"dt\":" +
                dataTime + ",\"rsrp\":" +
                rsrp + ",\"rsrq\":" +
                rsrq + ",\"pci\":" +
                pci + ",\"earfcn\":" +
                earfcn + ",\"time_diff\":" +
                timeDiff + ",\"rssnr\":" +
                rssnr + ",\"csi_rsrp\":" +
                csiRsrp + ",\"csi_rsrq\":" +
                csiRsrq + ",\"csi_sinr\":" +
                csiSinr + ",\"cid_5g\":" +
                cid5g + ",\"rssi\":" +
                rssi + "}";
    }

    /**
     * Parses all seventeen fields by key. Any parse failure is logged and gives null, so callers
     * must handle a missing record.
     */
    static PreCellRecord fromJson(String json) {
        try {
            PreCellRecord result = new PreCellRecord();
            result.mcc = Long.parseLong(JsonUtils.getValue(json, "\"mcc\""));
            result.mncSid = Long.parseLong(JsonUtils.getValue(json, "\"mnc_sid\""));
            result.lacNid = Long.parseLong(JsonUtils.getValue(json, "\"lac_nid\""));
            result.cellidBsid = Long.parseLong(JsonUtils.getValue(json, "\"cellid_bsid\""));
            result.cellType = Long.parseLong(JsonUtils.getValue(json, "\"type\""));
            result.dataTime = Long.parseLong(JsonUtils.getValue(json, "\"dt\""));
            result.rssi = Long.parseLong(JsonUtils.getValue(json, "\"rssi\""));
            result.rsrp = Integer.parseInt(JsonUtils.getValue(json, "\"rsrp\""));
            result.rsrq = Integer.parseInt(JsonUtils.getValue(json, "\"rsrq\""));
            result.pci = Integer.parseInt(JsonUtils.getValue(json, "\"pci\""));
            result.earfcn = Integer.parseInt(JsonUtils.getValue(json, "\"earfcn\""));
            result.timeDiff = Long.parseLong(JsonUtils.getValue(json, "\"time_diff\""));
            result.rssnr = Integer.parseInt(JsonUtils.getValue(json, "\"rssnr\""));
            result.csiRsrp = Integer.parseInt(JsonUtils.getValue(json, "\"csi_rsrp\""));
            result.csiRsrq = Integer.parseInt(JsonUtils.getValue(json, "\"csi_rsrq\""));
            result.csiSinr = Integer.parseInt(JsonUtils.getValue(json, "\"csi_sinr\""));
            result.cid5g = Long.parseLong(JsonUtils.getValue(json, "\"cid_5g\""));
            return result;
        } catch (Exception e) {
            LogUtil.writeException(e);
        }
        return null;
    }

    /**
     * Order: mcc, mncSid, lacNid, cellidBsid, cellType, dataTime and rssi as longs; then rsrp,
     * rsrq, pci and earfcn as ints; timeDiff as a long; rssnr and the three CSI values as ints;
     * and cid5g as a long. Everything is big-endian.
     */
    byte[] toByteArray() {
        // 总字节数: 8*7 + 4*4 + 8 + 4*4 + 8 = 104
        ByteBuffer buffer = ByteBuffer.allocate(getByteSize());
        buffer.putLong(mcc)
                .putLong(mncSid)
                .putLong(lacNid)
                .putLong(cellidBsid)
                .putLong(cellType)
                .putLong(dataTime)
                .putLong(rssi)
                .putInt(rsrp)
                .putInt(rsrq)
                .putInt(pci)
                .putInt(earfcn)
                .putLong(timeDiff)
                .putInt(rssnr)
                .putInt(csiRsrp)
                .putInt(csiRsrq)
                .putInt(csiSinr)
                .putLong(cid5g);
        // array() returns the whole backing buffer, exactly getByteSize bytes long.
        return buffer.array();
    }

    /**
     * Tied to toByteArray. Adding or resizing a field there needs this value changed too, or the
     * buffer overflows or ends in zero padding.
     */
    short getByteSize() {
        return 104;
    }
}
