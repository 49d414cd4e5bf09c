package com.fenrano.api;

import android.content.Context;

/**
 * First start of the location engine in this process: reads the remote toggles once.
 */
class EngineStarter {

    private static final EngineStarter INSTANCE = new EngineStarter();
    private boolean started = false;

    static EngineStarter getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        if (!started) {
            LocsdkConfig.getInstance().applyApolloToggles();
            started = true;
        }
    }
}
