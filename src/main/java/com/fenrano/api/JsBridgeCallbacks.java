/*
 * Declares a contract that keeps JsCallback handlers in a HashMap keyed by string and lets them be
 * cleared. It also receives the Activity and Fragment lifecycle events from its host, including
 * saved state and activity results.
 */
package com.fenrano.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

public interface JsBridgeCallbacks {

    interface JsCallback {
        void onResult(String cbType, JSONObject params);
    }

    HashMap<String, JsCallback> getJsCallbacks();

    void clearCallbacks();

    void onCreate(final Bundle savedInstanceState);

    void onFinish();

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    void onAttach(Activity activity);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(final int requestCode, final int resultCode, final Intent intent);
}
