/*
 * Process-wide static flag for shared GL context support, false until set; each set call logs the
 * new value before storing it.
 */
package com.fenrano.api;

final class ShareGLContext {

    private final static String TAG = "ShareGLContext";

    private static boolean shareSupported;

    static boolean isShareSupported() {
        return shareSupported;
    }

    static void setShareSupported(boolean shareSupported) {
        RenderHostLog.d(TAG, "ShareContext support: " + shareSupported);
        ShareGLContext.shareSupported = shareSupported;
    }
}
