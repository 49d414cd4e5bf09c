/*
 * Declares native entry points for creating, using and destroying an authorization handle, plus
 * plain data holders that describe an HTTP request to them.
 */
package com.fenrano.api.auth;

import android.content.Context;

import java.util.ArrayList;

public class AuthNative {

    public static native long createAuthorization(Context ctx, String appKey);

    public static native void destroyAuthorization(long handle);

    public static native String authorize(long handle, HttpRequester requester, byte[] body, long serverTimeStamp);

    public static native String encryptOpenInfo(String info);

    public static class HttpRequester {
        public String method;
        public String host;
        public int port = -1;
        public String path;
        public ArrayList<HttpHeader> headers;
        public ArrayList<HttpHeader> query;
    }

    public static class HttpHeader {
        public String key;
        public String value;
    }

    static {
        // Loads the native library once, when the class is first used, before any native method
        // here can run.
        System.loadLibrary("dmapxx");
    }
}
