package com.fenrano.api;

import java.util.Map;

/** Headers of the route requests and the client version in the number form the servers take. */
public final class RequestHeaders {
    private RequestHeaders() {
    }

    /** Adds the caller's extra headers and the trace id. */
    public static void addHeaders(Map<String, String> headers, Map<String, String> extraHeaders, String traceId) {
        if (extraHeaders != null) {
            headers.putAll(extraHeaders);
        }
        if (traceId != null) {
            headers.put("didi-header-rid", traceId);
        }
    }

    /** "6.2.14" gives 60214: two digits for each part after the first; 0 when it is no version. */
    public static long toDidiVersion(String clientVersion) {
        long version = 0;
        for (String part : clientVersion.split("\\.")) {
            try {
                version = version * 100 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return version;
    }
}
