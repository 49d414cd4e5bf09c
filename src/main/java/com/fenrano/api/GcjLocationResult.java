/*
 * Carries one location result (lon_gcj, lat_gcj, accuracy, confidence, re_type) and converts it to
 * and from JSON text through JsonUtils.
 */
package com.fenrano.api;

import java.io.Serializable;

class GcjLocationResult implements Serializable {
    double lonGcj;
    double latGcj;
    long accuracy;
    double confidence;
    int reType;

    /**
     * Coordinates are rounded to 6 decimals and confidence to 3 by JsonUtils.formatDouble;
     * accuracy and re_type are written as plain integers.
     */
    String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"lon_gcj\":" + JsonUtils.formatDouble(lonGcj, 6));
        sb.append(",\"lat_gcj\":" + JsonUtils.formatDouble(latGcj, 6));
        sb.append(",\"accuracy\":" + accuracy);
        sb.append(",\"confidence\":" + JsonUtils.formatDouble(confidence, 3));
        sb.append(",\"re_type\":" + reType);
        sb.append("}");
        return sb.toString();
    }

    static GcjLocationResult fromJson(String json) {
        try {
            GcjLocationResult r = new GcjLocationResult();
            String lonStr = JsonUtils.getValue(json, "\"lon_gcj\"");
            String latStr = JsonUtils.getValue(json, "\"lat_gcj\"");
            String accuracyStr = JsonUtils.getValue(json, "\"accuracy\"");
            String confidenceStr = JsonUtils.getValue(json, "\"confidence\"");
            String reTypeStr = JsonUtils.getValue(json, "\"re_type\"");
            // An empty value for any of the first four keys gives null. re_type is not in this
            // check, but an empty or non-numeric re_type fails in parseInt and reaches the catch,
            // which also returns null.
            if (lonStr.length() == 0 || latStr.length() == 0 || accuracyStr.length() == 0 || confidenceStr.length() == 0) {
                return null;
            }
            r.lonGcj = Double.parseDouble(lonStr);
            r.latGcj = Double.parseDouble(latStr);
            r.accuracy = Long.parseLong(accuracyStr);
            r.confidence = Double.parseDouble(confidenceStr);
            r.reType = Integer.parseInt(reTypeStr);
            return r;
        } catch (Exception e) {
            LogUtil.writeException(e);
            return null;
        }
    }
}
