package com.didi.nav.sdk.common.widget.full;

import com.didi.hawiinav.v2.request.params.NaviPoi;

/**
 * Told when the full navigation view is closed: by the driver, with the page that shows it, or
 * on arrival at endPoi.
 */
public interface OnNavCloseCallback {
    void onNavClosed();

    void onActivityDestroy();

    void onNavClosedByArrive(NaviPoi endPoi);
}
