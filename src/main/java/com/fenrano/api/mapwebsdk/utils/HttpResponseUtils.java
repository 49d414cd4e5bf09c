/*
 * Inspects a response's entity, its content length and media type, inside a catch-all, so nothing
 * it meets, a null response included, escapes to the caller.
 */
package com.fenrano.api.mapwebsdk.utils;

import com.fenrano.api.HttpResponse2;
import com.fenrano.api.MediaType;

public class HttpResponseUtils {

    public static void logResponseInfo(HttpResponse2 response, String tag) {
        // Catching Throwable covers errors as well as exceptions.
        try {
            if (response.getEntity() != null) {
                long contentLength = response.getEntity().getContentLength();
                MediaType mediaType = response.getEntity().getMediaType();
                if (mediaType != null) {
                    String ignored = String.valueOf(mediaType);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
