/*
 * Gathers the inputs sent for a network location request: user data, serving and neighbouring
 * cells, Wi-Fi scans, earlier GPS, network and system network fixes, the current GPS and system
 * network samples, sensor-derived motion state, and identifiers such as SDK version, trace id and
 * city id. toJson writes all of it through hand-built string concatenation, and toSimpleJson
 * writes a reduced form. clone gives a copy whose lists can be changed without touching this
 * record.
 */
package com.fenrano.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位上报数据
 * <p/>
 *
 */
class NlpScanRecord implements Serializable, Cloneable {

    //用户信息节点
    AppInfo userInfo = new AppInfo();
    //基站信息
    NlpCellInfo cell = new NlpCellInfo();
    //wifi信息
    List<ByteUtils.WifiRecord> wifis = new ArrayList<>();

    //历史GPS点
    List<GpsFixLite> preGps = new ArrayList<>();

    //历史NLP点
    List<NlpResult> preNlp = new ArrayList<>();

    //当前GPS点
    LocationSample gps = new LocationSample();

    //系统NLP点
    LocationSample sysNlp = new LocationSample();

    //本节点之前的系统NLP点
    List<LocationSample> preSysNlp = new ArrayList<>();

    //数据完整性标志位
    long validFlag;

    String sdkVersion;

    long traceId;

    /**
     * Stores the enum ordinal, so normal is sent as 0 and navi as 1.
     */
    long scene = LocationScene.normal.ordinal();

    String tencentLoc;
    //用户传感器信息抽象的运动状态
    DeviceStatus userSensors = new DeviceStatus();
    String listenersInfo;
    //城市Id
    int cityId;


    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference; the lines below replace the parts that must
        // not be shared.
        NlpScanRecord copy = (NlpScanRecord) super.clone();
        copy.validFlag = validFlag;
        // The copy gets a fresh, default AppInfo and, further down, a fresh DeviceStatus, so user
        // info and sensor state are not carried over. gps and sysNlp stay shared with this record.
        copy.userInfo = new AppInfo();
        copy.cell = new NlpCellInfo();

        // Cell fields are copied one by one and the neighbour and previous cell lists are rebuilt.
        // Their elements, like those of the Wi-Fi and fix lists below, are the same objects as in
        // this record.
        copy.cell.mcc = cell.mcc;
        copy.cell.mncSid = cell.mncSid;
        copy.cell.lacNid = cell.lacNid;
        copy.cell.cellidBsid = cell.cellidBsid;
        copy.cell.rssi = cell.rssi;
        copy.cell.type = cell.type;
        copy.cell.lonCdma = cell.lonCdma;
        copy.cell.latCdma = cell.latCdma;
        copy.cell.neighCells = new ArrayList<>();
        copy.cell.neighCells.addAll(cell.neighCells);
        copy.cell.preCell = new ArrayList<>();
        copy.cell.preCell.addAll(cell.preCell);

        copy.wifis = new ArrayList<>();
        copy.wifis.addAll(wifis);

        copy.preGps = new ArrayList<>();
        copy.preGps.addAll(preGps);

        copy.preNlp = new ArrayList<>();
        copy.preNlp.addAll(preNlp);

        copy.userSensors = new DeviceStatus();

        copy.scene = scene;
        copy.cityId = cityId;
        copy.preSysNlp=new ArrayList<>();
        copy.preSysNlp.addAll(preSysNlp);

        return copy;
    }

    @SuppressWarnings("unused")
    protected Object deepCopy() throws IOException, ClassNotFoundException {
        // Round-trips the record through Java serialization to get a copy with no shared objects;
        // it throws NotSerializableException if any reachable object does not implement
        // Serializable.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bao);
        oos.writeObject(this);
        ByteArrayInputStream bai = new ByteArrayInputStream(bao.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bai);
        return ois.readObject();
    }

    String toJson() {
        StringBuilder wifisString = new StringBuilder("[");
        // Each list is written as a JSON array with a comma before every element but the first, so
        // two entries give [a,b] and an empty list gives [].
        for (int i = 0; i < wifis.size(); i++) {
            if (i != 0) {
                wifisString.append(",");
            }
            wifisString.append(wifis.get(i).toJson());
        }
        wifisString.append("]");
        String preGpsString = "[";
        for (int i = 0; i < preGps.size(); i++) {
            if (i != 0) {
                preGpsString = preGpsString + ",";
            }
            preGpsString = preGpsString + preGps.get(i).toJson();
        }
        preGpsString = preGpsString + "]";

        String preNlpString = "[";
        for (int i = 0; i < preNlp.size(); i++) {
            if (i != 0) {
                preNlpString = preNlpString + ",";
            }
            preNlpString = preNlpString + preNlp.get(i).toJson();
        }
        preNlpString = preNlpString + "]";

        String preSysNlpString="[";

        for(int i=0;i<preSysNlp.size();i++){
            if(i!=0)
                preSysNlpString+=",";
            preSysNlpString+=preSysNlp.get(i).toJson();
        }

        preSysNlpString+="]";

        // String fields pass through JsonUtils.quote, while numbers and nested objects are written
        // raw; the system network history goes last under pre_sys_nlp.
        return "{\"user_info\":" + userInfo.toJson() + ",\"cell\":" + cell.toJson() + ",\"wifis\":" + wifisString
                + ",\"pre_gps\":" + preGpsString + ",\"pre_nlp\":" + preNlpString + ",\"gps\":" + gps.toJson()
                + ",\"sys_nlp\":" + sysNlp.toJson() + ",\"valid_flag\":" + validFlag + ",\"sdk_version\":" + JsonUtils.quote(sdkVersion) + ",\"trace_id\":" + traceId
                + ",\"scene\":" + scene + ",\"tencent_loc\":" + JsonUtils.quote(tencentLoc) + ",\"user_sensors_info\":" + userSensors.toJson()
                + ",\"listeners_info\":" + JsonUtils.quote(listenersInfo) + ",\"cityid\":" + cityId + ",\"pre_sys_nlp\":"

                + preSysNlpString

                + "}";
    }

    String toSimpleJson() {
        String preGpsString = "[";
        StringBuilder wifisString = new StringBuilder("[");
        for (int i = 0; i < wifis.size(); i++) {
            // 最多取前两个wifi
            if (i == 2) {
                // Only the first two scans are kept, so five scans yield two entries.
                break;
            }
            if (i != 0) {
                wifisString.append(",");
            }
            wifisString.append(wifis.get(i).toJson());
        }
        wifisString.append("]");
        for (int i = 0; i < preGps.size(); i++) {
            if (i != 0) {
                preGpsString = preGpsString + ",";
            }
            preGpsString = preGpsString + preGps.get(i).toJson();
        }
        preGpsString = preGpsString + "]";
        // Leaves out the network fix histories, the current GPS and system samples, valid_flag,
        // tencent_loc, listeners_info and cityid, and writes sensors with toShortJson.
        return "{\"user_info\":" + userInfo.toJson() + ",\"cell\":" + cell.toJson() + ",\"wifis\":" + wifisString
                + ",\"pre_gps\":" + preGpsString + ",\"sdk_version\":" + JsonUtils.quote(sdkVersion) + ",\"scene\":" + scene
                + ",\"trace_id\":" + traceId + ",\"user_sensors_info\":" + userSensors.toShortJson() + "}";
    }
}
