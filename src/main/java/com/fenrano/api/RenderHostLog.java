package com.fenrano.api;

import com.didi.hawaii.log.HWLog;

/**
 * The render host's debug log; lines go to the map engine's log.
 */
final class RenderHostLog {
    private RenderHostLog() {
    }

    static void d(String tag, String msg) {
        HWLog.d(tag, msg);
    }
}
