package com.fenrano.api;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager;

import java.io.IOException;
import java.util.List;

/**
 * One network location request: it gathers what the phone sees (Wi-Fi access points, cells, the
 * recent fixes) into an NlpScanRecord and asks the network location server, whose answer is a
 * LocationResponse. The server's address is the setting locsdk.nlp.url.
 */
class NetLocator {

    static final String URL_PROPERTY = "locsdk.nlp.url";

    private final Context context;
    private NlpScanRecord record;
    private NlpScanRecord sentRecord;

    NetLocator(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The scan of this request, gathered at the first call.
     */
    NlpScanRecord getLocationRecord() {
        if (record == null) {
            record = scan();
        }
        return record;
    }

    /**
     * The record last sent to the server, or null before a request.
     */
    NlpScanRecord getScanRecord() {
        return sentRecord;
    }

    /**
     * The fix the request refers to (e.g. the last GPS fix), in the given coordinate type.
     */
    void setReferenceLocation(Location location, int coordinateType) {
        getLocationRecord().gps = toSample(location, coordinateType);
    }

    void setFusedLocation(Location location, int coordinateType) {
        setReferenceLocation(location, coordinateType);
    }

    void setNlpLocation(Location location) {
        if (location != null) {
            getLocationRecord().sysNlp = toSample(location, DidiLocation.COORDINATE_TYPE_WGS84);
        }
    }

    /**
     * Sends the request and returns the server's answer, or null with the error number in result:
     * 301 offline, 303 request failed, 304 no location, 305 answer not readable. With network
     * location turned off (setNetworkEnabled) nothing is sent and null comes back.
     */
    LocationResponse requestLocation(LocationResult result) {
        sentRecord = getLocationRecord();
        if (!LocationUtils.isNetworkEnabled()) {
            return null;
        }
        if (!NetworkHttpClient.isNetWorkConnected(context)) {
            result.setErrNo(LocationResult.ERROR_CODE_301);
            result.setErrMessage(LocationResult.MESSAGE_301);
            return null;
        }
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            result.setErrNo(LocationResult.ERROR_CODE_303);
            result.setErrMessage(LocationResult.MESSAGE_303);
            return null;
        }
        String answer;
        try {
            answer = NetworkHttpClient.postForm(context, url, sentRecord.toJson());
        } catch (IOException e) {
            LogUtil.forceLogBamai("[network locate] " + e);
            result.setErrNo(LocationResult.ERROR_CODE_303);
            result.setErrMessage(LocationResult.MESSAGE_303);
            return null;
        }
        LocationResponse response = LocationResponse.parse(answer);
        if (response == null) {
            result.setErrNo(LocationResult.ERROR_CODE_305);
            result.setErrMessage(LocationResult.MESSAGE_305);
            return null;
        }
        if (response.ret_code != 0 || response.locations.isEmpty()) {
            result.setErrNo(LocationResult.ERROR_CODE_304);
            result.setErrMessage(LocationResult.MESSAGE_304);
            return null;
        }
        LocationCacheManager.getInstance().addNlpResult(response, 0);
        return response;
    }

    /**
     * Sends the request for its report only; the answer is not used.
     */
    void sendRequest(LocationResult result) {
        requestLocation(result);
    }

    private NlpScanRecord scan() {
        NlpScanRecord r = new NlpScanRecord();
        r.userInfo.timestamp = System.currentTimeMillis();
        r.userInfo.uid = UidManager.getUid(context);
        r.userInfo.appId = AppEnv.getPackageName(context);
        r.sdkVersion = DidiLocationManagerImpl.getInstance(context).getVersion();
        r.traceId = System.currentTimeMillis();
        r.wifis = WifiWrapperFactory.getInstance().getWifiList(true);
        List<CellRecord> cells = CellManager.getInstance(context).getDetectedCgiList();
        for (CellRecord cell : cells) {
            if (cell.registered && r.cell.cellidBsid == 0) {
                r.cell.mcc = toLong(cell.mcc);
                r.cell.mncSid = toLong(cell.mnc);
                r.cell.lacNid = cell.lac;
                r.cell.cellidBsid = cell.cellId;
                r.cell.rssi = cell.rssi;
                r.cell.type = cell.type;
                r.cell.pci = cell.pci;
                r.cell.earfcn = cell.arfcn;
                r.cell.rsrp = cell.rsrp;
                r.cell.rsrq = cell.rsrq;
            } else {
                LteCellRecord neighbour = new LteCellRecord();
                neighbour.lac = cell.lac;
                neighbour.cellId = cell.cellId;
                neighbour.rssi = cell.rssi;
                neighbour.pci = cell.pci;
                neighbour.earfcn = cell.arfcn;
                r.cell.neighCells.add(neighbour);
            }
        }
        r.cell.preCell.addAll(LocationCacheManager.getInstance().getCellCache());
        r.preGps.addAll(LocationCacheManager.getInstance().getFusedCache());
        r.preNlp.addAll(LocationCacheManager.getInstance().getNlpCache());
        boolean hasWifi = !r.wifis.isEmpty();
        boolean hasCell = r.cell.cellidBsid != 0;
        LocationSourceType type = hasWifi && hasCell ? LocationSourceType.mixed
                : hasWifi ? LocationSourceType.wifi : hasCell ? LocationSourceType.cell : LocationSourceType.invalid;
        r.validFlag = type.ordinal();
        return r;
    }

    private static LocationSample toSample(Location location, int coordinateType) {
        LocationSample sample = new LocationSample();
        if (location == null) {
            return sample;
        }
        sample.ts = location.getTime();
        sample.lon = location.getLongitude();
        sample.lat = location.getLatitude();
        sample.speed = location.getSpeed();
        sample.direction = location.getBearing();
        sample.accuracy = location.getAccuracy();
        sample.coordinate = coordinateType;
        return sample;
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
