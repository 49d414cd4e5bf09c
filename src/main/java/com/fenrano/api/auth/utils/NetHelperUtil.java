/*
 * Builds trace ids and fills request headers with serialized proxy parameters and a fresh trace
 * id.
 */
package com.fenrano.api.auth.utils;

import android.text.TextUtils;

import com.fenrano.api.DebugInfoBuilder;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

public class NetHelperUtil {

    public static String getTraceId() {

        String traceKey = String.valueOf(System.currentTimeMillis());
        int r = new Random().nextInt();
        // Math.abs of Integer.MIN_VALUE stays negative, so the check below forces that case to 1.
        r = Math.abs(r);
        if (r < 0) {
            r = 1;
        }

        traceKey += r;
        String md5 = "";
        try {
            byte[] digestBytes = MessageDigest.getInstance("MD5").digest(traceKey.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits before the final upper-casing: -1 becomes
            // 255, written ff, and 10 is padded to 0a.
            for (int i = 0; i < digestBytes.length; i++) {
                int v = digestBytes[i];
                if (v < 0) {
                    v += 256;
                }
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }

            md5 = sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns 32 uppercase hex characters, or an empty string if hashing threw.
        return md5;
    }

    public static void initHeaders(Map<String, String> headers, ProxyParams params) {
        if (headers == null || params == null) {
            return;
        }

        // Overwrites any existing proxy-params header; a null map or null params returns above
        // without touching anything.
        headers.put("x-openmap-proxy-params", new DebugInfoBuilder().configure().create().serialize(params));
        String dmapClientId = NetHelperUtil.getTraceId();

        // Skips the trace header when hashing failed.
        if (!TextUtils.isEmpty(dmapClientId)) {
            headers.put("x-openmap-trace-id", dmapClientId);
        }
    }

    /**
     * 代理请求参数，序列化后放入请求头
     */
    public static final class ProxyParams {
        //第三方用户信息
        public String thirdPartyUid = "unknown";
        //第三方订单信息
        public String thirdPartyOid = "unknown";
        public String openUid = "unknown";
        public String openOid = "unknown";
        public int orderSource = 1;
    }
}
