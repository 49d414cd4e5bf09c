package com.fenrano.api;

import android.content.Context;

/**
 * Sets up the SDK's remote configuration (Apollo) for the host app.
 */
class SdkEnvironment {

    static void init(Context context) {
        ApolloSdk.init(context.getApplicationContext());
    }
}
