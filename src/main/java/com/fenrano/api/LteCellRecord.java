/*
 * Holds one cell measurement and converts it to JSON, back from JSON, and to a fixed-size binary
 * record. toJson and fromJson use the same key names. toByteArray writes the fields in its own
 * fixed order and length, which getByteSize must match.
 */
package com.fenrano.api;

import java.io.Serializable;
import java.nio.ByteBuffer;

class LteCellRecord implements Serializable {
    /**
     * 位置区域码
     */
    long lac;
    /**
     * 基站id
     */
    long cellId;
    /**
     * 基站信号信息
     */
    long rssi;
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

    String toJson() {
        return "{\"lac\":" + lac + ",\"cid\":" +
                cellId + ",\"rsrp\":" +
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
     * Any value that fails to parse throws inside the try. The exception is logged and null is
     * returned, rather than a partly filled record.
     */
    static LteCellRecord fromJson(String json) {
        try {
            LteCellRecord result = new LteCellRecord();
            result.lac = Long.parseLong(JsonUtils.getValue(json, "\"lac\""));
            result.cellId = Long.parseLong(JsonUtils.getValue(json, "\"cid\""));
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
     * Layout, big-endian as ByteBuffer writes by default: lac, cellId and rssi as longs; then
     * rsrp, rsrq, pci and earfcn as ints; timeDiff as a long; rssnr and the three CSI values as
     * ints; and cid5g as a long.
     */
    byte[] toByteArray() {
        // 总字节数: 8*3 + 4*4 + 8 + 4*4 + 8 = 72
        ByteBuffer buffer = ByteBuffer.allocate(getByteSize());

        buffer.putLong(lac)
                .putLong(cellId)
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
     * Must equal the bytes written in toByteArray. A smaller value makes the puts overflow the
     * buffer, and a larger one leaves zero padding at the end.
     */
    short getByteSize() {
        return 72;
    }
}
