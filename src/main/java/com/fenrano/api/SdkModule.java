package com.fenrano.api;

import android.content.Context;

/**
 * The location module's shared state: the stores that the engine and the manager read, and the
 * network client of its server requests.
 */
class SdkModule {

    private static final SdkModule INSTANCE = new SdkModule();

    static SdkModule getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        LocationStorage.getInstance().init(context);
        if (!NetworkHttpClient.isInited()) {
            NetworkHttpClient.init(context);
        }
    }
}
