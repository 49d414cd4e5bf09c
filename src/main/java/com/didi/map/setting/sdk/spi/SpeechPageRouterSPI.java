/*
 * A lazily created singleton that finds a SpeechPageRouter implementation through ServiceProviders
 * and forwards speech page clicks to it. If no implementation is found at construction, each
 * openSpeechPage call repeats the lookup. The call does nothing when the lookup still finds none.
 */
package com.didi.map.setting.sdk.spi;

import android.app.Activity;

import com.fenrano.api.ServiceProviders;

import java.util.Iterator;

public class SpeechPageRouterSPI {

    private static final String TAG = "SpeechPageRouterSPI";
    private SpeechPageRouter speechPageRouter;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SpeechPageRouterSPI INSTANCE;


    public static SpeechPageRouterSPI getInstance() {
        if (INSTANCE == null) {
            synchronized (SpeechPageRouterSPI.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpeechPageRouterSPI();
                }
            }
        }
        return INSTANCE;
    }

    private SpeechPageRouterSPI() {
        initSpeechPageRouterSPI();
    }


    private void initSpeechPageRouterSPI() {
        Iterator<SpeechPageRouter> iterator = ServiceProviders.load(SpeechPageRouter.class).iterator();
        while (iterator.hasNext()) {
            // Each iteration overwrites the field, so with several registered implementations the
            // last one returned wins.
            speechPageRouter = iterator.next();
        }
    }

    public void openSpeechPage(Activity activity, String planId, String mapId) {
        if (speechPageRouter == null) {
            initSpeechPageRouterSPI();
        }
        if (speechPageRouter != null) {
            speechPageRouter.speechPageClicked(activity, planId, mapId);
        }
    }
}
