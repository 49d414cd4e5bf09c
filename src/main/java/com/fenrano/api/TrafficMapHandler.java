/*
 * Fetches dynamic layer data for a map view: when phone number, token and uid are all present it
 * builds a signed query on a background executor and posts the given bytes; otherwise it reports
 * null data at once. Responses go back through handleLayerData, whose returned server time updates
 * cacheDiffTime, and failures go to handleLayerError. Later requests add that offset to the local
 * clock, so their time parameter and signature follow the server clock.
 */
package com.fenrano.api;

import android.text.TextUtils;

import com.didi.hawaii.HwMapGlobal;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.EncryptUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.Md5Util;

import java.net.URLEncoder;

public class TrafficMapHandler {
    private final BaseMapView baseMapView;
    /**
     * Server minus local time in seconds; volatile because the response callback writes it and a
     * later request reads it when building its parameters.
     */
    private volatile long cacheDiffTime = 0L;

    public TrafficMapHandler(BaseMapView baseMapView) {
        this.baseMapView = baseMapView;
    }

    public void requestDynamicLayer(final String layerId, final byte[] data) {
        if (!hasLoginInfo()) {
            // Without login info no request is made; the view gets null data right away on the
            // calling thread.
            baseMapView.handleLayerData(layerId, null);
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Built inside run, so the time parameter uses whatever offset is current when the
                // task executes.
                String params = generateParams(layerId);
                String trafficUrl = ApiUrls.dynamicLayerUrl + "?" + params;
                // the query carries token, uid and mid, so only the base url is logged
                HWLog.i("doGetDynamicLayer", "url = " + ApiUrls.dynamicLayerUrl);
                AsyncNetUtils.doPost(trafficUrl, data, new AsyncNetUtils.Callback() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        int len = 0;
                        if (bytes != null) len = bytes.length;
                        long serverTime = baseMapView.handleLayerData(layerId, bytes);
                        // If handleLayerData returns 5000 while local time is 4940 seconds, the
                        // offset becomes 60, and a request built at local 4950 sends time 5010.
                        cacheDiffTime = serverTime - HWSystem.currentTime() / 1000L;
                        HWLog.i("doGetDynamicLayer", "size = " + len + ", serverTime = " + serverTime + ", cacheDiffTime = " + cacheDiffTime);
                    }

                    @Override
                    public void onFailed(int err, Exception e) {
                        HWLog.i("HWTrafficMapHandler", "error = " + err + ", e = " + e);
                        baseMapView.handleLayerError(layerId);
                    }
                }, true);
            }
        });
    }

    private boolean hasLoginInfo() {
        // All three values must be non-empty; TextUtils.isEmpty treats both null and "" as empty.
        return !TextUtils.isEmpty(HwMapGlobal.getPhoneNum()) &&
                !TextUtils.isEmpty(HwMapGlobal.getToken()) &&
                !TextUtils.isEmpty(HwMapGlobal.getUid());
    }

    private String generateParams(String layerId) {
        String encryptMid = EncryptUtil.aesCbcPKCS7PaddingEncrypt(HwMapGlobal.getPhoneNum(), "YOUR_AES_KEY_16B");
        String oid = "", omegaId = OmegaTracker.getOmegaId();
        try {
            // On failure both the raw and the encoded id are blanked, so the signature input and
            // the query carry the same empty value.
            oid = URLEncoder.encode(omegaId, "UTF-8");
        } catch (Exception e) {
            oid = omegaId = "";
            HWLog.i("generateParams", "generate oid failed");
        }
        String token = "", tokenReal = HwMapGlobal.getToken();
        try {
            token = URLEncoder.encode(tokenReal, "UTF-8");
        } catch (Exception e) {
            // Same blanking as for the id, keeping the signed token and the sent token consistent.
            tokenReal = token = "";
            HWLog.i("generateParams", "generate token failed");
        }
        String uid = HwMapGlobal.getUid();
        // server time estimated from the offset of the last response
        String time = String.valueOf(HWSystem.currentTime() / 1000L + cacheDiffTime);
        // The signature covers the unencoded omegaId and token, while the query carries their
        // URL-encoded forms; the concatenation order is part of what gets signed.
        String ori = encryptMid + omegaId + tokenReal + uid + "ddbasemapsdk" + time;
        String sign = Md5Util.getHmacMD5(ori, "YOUR_HMAC_KEY");
        String ver = HwMapGlobal.getAppVersion();
        String urbo = HwMapGlobal.getUrbo();
        // The app name is not signed, so a failed encode just leaves it empty.
        String packageName = "";
        try {
            packageName = URLEncoder.encode(HWSystem.getPackageName(), "UTF-8");
        } catch (Exception e) {
            HWLog.i("generateParams", "generate app_name failed");
        }

        // layerId is appended verbatim after a final &, without encoding, so its text becomes
        // extra query content.
        return "mid=" + encryptMid + "&oid=" + oid + "&token=" + token + "&uid=" + uid
                + "&src=ddbasemapsdk&time=" + time + "&sign=" + sign + "&appversion=" + ver
                + "&urbo=" + urbo + "&app_name=" + packageName + "&" + layerId;
    }
}
